/*
 * Keeps one AppOpenManager in a static field, built as the process starts, so it sees the
 * lifecycle of every activity from the first one on.
 */
package com.valberex.wallpaper_HD.adapter;

import android.app.Application;

/**
 * The app's Application. It creates the app-open ad manager when the app starts.
 */
public class AdsApplication extends Application {
    public static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
