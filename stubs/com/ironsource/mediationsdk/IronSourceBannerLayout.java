package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.TextView;

/** Stand-in for the IronSource SDK, which no registry here serves: a banner, a plain block with a word on it once loaded. */
public class IronSourceBannerLayout extends TextView {

    IronSourceBannerLayout(Activity activity) {
        super(activity);
    }
}
