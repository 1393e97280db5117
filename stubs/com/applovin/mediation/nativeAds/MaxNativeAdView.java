package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the AppLovin MAX SDK, which no registry here serves: a native ad's view, a plain block with a word on it. */
public class MaxNativeAdView extends TextView {

    MaxNativeAdView(Context context) {
        super(context);
    }
}
