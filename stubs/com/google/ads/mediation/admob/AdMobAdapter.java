package com.google.ads.mediation.admob;

/** Stand-in for the AdMob SDK's adapter class, which keys the npa extras; no registry here serves it. */
public final class AdMobAdapter {
}
