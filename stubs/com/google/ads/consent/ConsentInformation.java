package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import standin.StandIn;

/**
 * Stand-in for the consent SDK, which no registry here serves. The lookup answers the status
 * stored when a consent form was answered (UNKNOWN before that), and fails when offline or when a
 * publisher id is empty. The EEA answer comes from the device locale's country.
 */
public class ConsentInformation {
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI",
            "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES",
            "SE", "IS", "LI", "NO");

    private final Context context;
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        String failure = StandIn.online(context) ? null : StandIn.OFFLINE;
        for (String publisherId : publisherIds) {
            if (publisherId == null || publisherId.isEmpty()) failure = "Empty publisher id";
        }
        String reason = failure;
        ConsentStatus status = ConsentStatus.valueOf(preferences.getString("status", ConsentStatus.UNKNOWN.name()));
        StandIn.later(() -> {
            if (reason != null) listener.onFailedToUpdateConsentInfo(reason);
            else listener.onConsentInfoUpdated(status);
        });
    }

    /**
     * The answer comes from the device locale, and an empty country counts as unknown; the real
     * SDK takes it from the server lookup made by requestConsentInfoUpdate.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        String country = Locale.getDefault().getCountry();
        return country.isEmpty() || EEA.contains(country);
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString("status", status.name()).apply();
    }
}
