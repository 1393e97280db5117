package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;

import standin.StandIn;

/**
 * Stand-in for the AppLovin MAX native ad loader, which no registry here serves. A load hands its
 * listener a new view saying "Native ad", or fails offline; destroying an ad empties its view.
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        boolean online = StandIn.online(context);
        StandIn.later(() -> {
            if (!online) {
                listener.onNativeAdLoadFailed(adUnitId, () -> StandIn.OFFLINE);
                return;
            }
            NativeAd ad = new NativeAd(new MaxNativeAdView(context));
            StandIn.fill(ad.view, "Native ad", 0xFF37474F);
            listener.onNativeAdLoaded(ad.view, ad);
        });
    }

    public void destroy(MaxAd ad) {
        MaxNativeAdView view = ((NativeAd) ad).view;
        view.setText(null);
        view.setBackground(null);
    }

    private static class NativeAd implements MaxAd {
        final MaxNativeAdView view;

        NativeAd(MaxNativeAdView view) {
            this.view = view;
        }
    }
}
