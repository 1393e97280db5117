package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

import standin.StandIn;

/**
 * Stand-in for the AppLovin MAX banner, which no registry here serves: once loaded it shows a
 * plain block saying "AppLovin"; offline its load fails.
 */
public class MaxAdView extends TextView {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        boolean online = StandIn.online(getContext());
        StandIn.later(() -> {
            if (!online) {
                listener.onAdLoadFailed(adUnitId, () -> StandIn.OFFLINE);
                return;
            }
            StandIn.fill(this, "AppLovin", 0xFF00796B);
            listener.onAdLoaded(new MaxAd() {
            });
        });
    }
}
