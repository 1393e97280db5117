package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

import standin.StandIn;

/**
 * Stand-in for the AdMob SDK's banner, which no registry here serves: once loaded it shows a
 * plain block saying "AdMob", or "AdMob (non-personalized)" for a request with npa=1. Offline it
 * stays empty.
 */
public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
    }

    // Every stand-in banner is one plain 50 dp block, whatever its size and ad unit.
    public void setAdSize(AdSize adSize) {
    }

    /**
     * The id is dropped here, whereas the real AdView keeps it and needs both size and unit id set
     * before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        boolean online = StandIn.online(getContext());
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        boolean npa = extras != null && "1".equals(extras.getString("npa"));
        StandIn.later(() -> {
            if (online) StandIn.fill(this, npa ? "AdMob (non-personalized)" : "AdMob", 0xFF1A73E8);
        });
    }
}
