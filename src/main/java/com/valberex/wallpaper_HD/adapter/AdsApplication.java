package com.valberex.wallpaper_HD.adapter;

import android.app.Application;

/**
 * The app's Application. It creates the app-open ad manager when the app starts.
 */
public class AdsApplication extends Application {
    private static AdsApplication instance;
    public static AppOpenManager appOpenManager;

    public static AdsApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appOpenManager = new AppOpenManager(this);
    }
}
