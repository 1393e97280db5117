package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import standin.FullScreenAd;

/** Stand-in for the AdMob SDK, which no registry here serves: see standin.FullScreenAd. */
public abstract class InterstitialAd extends FullScreenAd {

    /**
     * The ad unit id and request go unused here.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        deliver(context, new InterstitialAd() {
        }, callback);
    }
}
