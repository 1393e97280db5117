/*
 * Handles the app-open ad outcome for AdsInitListener's activity. A loaded ad is shown, while a
 * failed or closed ad starts the stored intent, starts an interstitial load, and finishes the
 * launching activity.
 */
package com.valberex.wallpaper_HD.adapter;

import android.util.Log;

class AppOpenCallback implements AppOpenManager.AppOpenListener {
    final AdsInitListener initListener;

    AppOpenCallback(AdsInitListener listener) {
        this.initListener = listener;
    }

    @Override
    public void onAdFailed() {
        Log.e("AAAAAAAAA", "onError: ");
        initListener.activity.startActivity(initListener.intent);
        // The interstitial load starts after startActivity but before finish, using the activity
        // that is about to close.
        AdsManager.loadInterstitial(initListener.activity);
        initListener.activity.finish();
    }

    @Override
    public void onAdClosed() {
        Log.e("AAAAAAAAA", "onClosed: ");

        initListener.activity.startActivity(initListener.intent);
        AdsManager.loadInterstitial(initListener.activity);
        initListener.activity.finish();

    }

    @Override
    public void onAdLoaded() {
        Log.e("AAAAAAAAA", "onLoaded: ");
        AdsApplication.appOpenManager.showAdIfAvailable();
    }
}
