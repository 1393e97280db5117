package com.ironsource.mediationsdk;

/** Stand-in for the IronSource SDK, which no registry here serves. */
public class ISBannerSize {
    public static final ISBannerSize SMART = new ISBannerSize();

    private ISBannerSize() {
    }
}
