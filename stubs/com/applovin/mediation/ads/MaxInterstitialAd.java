package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

import standin.StandIn;

/**
 * Stand-in for the AppLovin MAX interstitial, which no registry here serves. A load serves a
 * blank ad unless offline; it stays ready until shown. A show reports the ad displayed, then
 * hidden, each on a later main-loop turn, to the listener set at that time.
 */
public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private final MaxAd ad = new MaxAd() {
    };
    private MaxAdViewAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        boolean online = StandIn.online(activity);
        StandIn.later(() -> {
            ready = online;
            if (online) listener.onAdLoaded(ad);
            else listener.onAdLoadFailed(adUnitId, () -> StandIn.OFFLINE);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            StandIn.later(() -> listener.onAdDisplayFailed(ad, () -> "The ad is not ready"));
            return;
        }
        ready = false;
        StandIn.later(() -> {
            listener.onAdDisplayed(ad);
            StandIn.later(() -> listener.onAdHidden(ad));
        });
    }
}
