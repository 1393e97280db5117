package com.ironsource.mediationsdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import standin.StandIn;

/**
 * Stand-in for the IronSource SDK, which no registry here serves. A banner shows a plain block
 * saying "IronSource" once loaded online; destroying it takes it off the screen. An interstitial
 * load never fails and stays ready until shown; a show reports the ad opened, then closed, each on
 * a later main-loop turn, to the listener set at that time.
 */
public class IronSource {
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    // Consent and the app key decide nothing for the stand-in.
    public static void setConsent(boolean consent) {
    }

    public static void init(Activity activity, String appKey) {
    }

    /**
     * The size is ignored, so every banner becomes the same 50 dp block.
     */
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        boolean online = StandIn.online(banner.getContext());
        StandIn.later(() -> {
            if (online) StandIn.fill(banner, "IronSource", 0xFF6A1B9A);
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner != null && banner.getParent() != null) ((ViewGroup) banner.getParent()).removeView(banner);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void removeInterstitialListener() {
        interstitialListener = null;
    }

    public static void loadInterstitial() {
        StandIn.later(() -> {
            interstitialReady = true;
            if (interstitialListener != null) interstitialListener.onInterstitialAdReady();
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        boolean ready = interstitialReady;
        interstitialReady = false;
        StandIn.later(() -> {
            if (interstitialListener == null) return;
            if (!ready) {
                interstitialListener.onInterstitialAdShowFailed(new IronSourceError("No ads to show"));
                return;
            }
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            StandIn.later(() -> {
                if (interstitialListener != null) interstitialListener.onInterstitialAdClosed();
            });
        });
    }
}
