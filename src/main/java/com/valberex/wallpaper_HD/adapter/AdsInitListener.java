/*
 * Connects Mobile Ads initialization to the app-open ad step. When initialization completes, it
 * has AdsApplication.appOpenManager load an ad with an AppOpenCallback, which reads the activity
 * and intent kept here.
 */
package com.valberex.wallpaper_HD.adapter;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdsInitListener implements OnInitializationCompleteListener {
    final Activity activity;
    final Intent intent;

    AdsInitListener(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        AdsApplication.appOpenManager.loadAd(new AppOpenCallback(this));

    }
}
