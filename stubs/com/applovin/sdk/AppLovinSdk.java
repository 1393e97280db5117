package com.applovin.sdk;

import android.content.Context;

import standin.StandIn;

/** Stand-in for the AppLovin MAX SDK, which no registry here serves: initialising reports completion later. */
public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    /**
     * Each call builds a new object in this stub, unlike the real SDK, which returns one shared
     * instance.
     */
    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk();
    }

    // MAX is the only mediation the stand-in serves.
    public void setMediationProvider(String mediationProvider) {
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        StandIn.later(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration() {
        }));
    }
}
