package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK, which no registry here serves. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
