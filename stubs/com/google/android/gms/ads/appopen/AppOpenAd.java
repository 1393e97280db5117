package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;

import standin.FullScreenAd;

/** Stand-in for the AdMob SDK, which no registry here serves: see standin.FullScreenAd. */
public abstract class AppOpenAd extends FullScreenAd {

    /**
     * The ad unit id and request are ignored, so connectivity alone decides.
     */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        deliver(context, new AppOpenAd() {
        }, callback);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
