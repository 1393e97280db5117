package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import standin.StandIn;

/** Stand-in for the AdMob SDK, which no registry here serves: initialising reports completion later. */
public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The status carries no adapter map, unlike the real getAdapterStatusMap.
        StandIn.later(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
