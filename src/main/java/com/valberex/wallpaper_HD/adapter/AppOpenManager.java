/*
 * Loads one AdMob app-open ad and shows it over whichever activity resumed last. The manager
 * registers itself for activity lifecycle callbacks to track that activity, and it reports every
 * outcome through the listener given to loadAd. showAdIfAvailable calls that stored listener, so
 * loadAd must run before it. A shown ad is dropped once it closes or fails, so each successful
 * load serves at most one show.
 */
package com.valberex.wallpaper_HD.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.valberex.wallpaper_HD.R;

/**
 * Loads the AdMob app-open ad and shows it over the activity in front, telling its listener when
 * the ad has loaded, closed or failed.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    public interface AppOpenListener {
        void onAdLoaded();

        void onAdFailed();

        void onAdClosed();
    }

    private final Application application;
    /**
     * Null until a load succeeds, and null again once the ad is dismissed or fails to show.
     */
    private AppOpenAd appOpenAd;
    private AppOpenListener listener;
    /**
     * The activity resumed most recently. It is cleared only when that same activity is destroyed,
     * so destroying an older screen does not drop the one in front.
     */
    private Activity currentActivity;

    public AppOpenManager(Application application) {
        this.application = application;
        // Registering here is what makes onActivityResumed fire for every later activity, which is
        // how currentActivity is known.
        application.registerActivityLifecycleCallbacks(this);
    }

    public void loadAd(AppOpenListener listener) {
        // The load callbacks below use this call's listener parameter, which shadows the field.
        // showAdIfAvailable reads the field, which holds the listener passed most recently.
        this.listener = listener;
        AppOpenAd.load(application, application.getString(R.string.APP_OPEN_ID_ADMOB), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        listener.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves any earlier appOpenAd as it was.
                        listener.onAdFailed();
                    }
                });
    }

    public void showAdIfAvailable() {
        // With no ad loaded, or with no activity in front, the listener hears onAdFailed at once,
        // so the caller can go on without the ad.
        if (appOpenAd == null || currentActivity == null) {
            listener.onAdFailed();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad makes the next showAdIfAvailable report failure until loadAd
                // succeeds again.
                appOpenAd = null;
                listener.onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                appOpenAd = null;
                listener.onAdFailed();
            }
        });
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) currentActivity = null;
    }

    /**
     * The remaining lifecycle callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
