package com.google.android.gms.ads.initialization;

/** Stand-in for the AdMob SDK, which no registry here serves. */
public interface InitializationStatus {
}
