/*
 * The launcher sets no layout and hands straight to AdsManager.initAds with an intent for
 * MainActivity; the tests expect that intent to be started and this activity to be finishing.
 */
package com.valberex.wallpaper_HD.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valberex.wallpaper_HD.adapter.AdsManager;

/**
 * The launcher: starts the ad network, which opens MainActivity and finishes this screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsManager.initAds(this, new Intent(this, MainActivity.class));
    }
}
