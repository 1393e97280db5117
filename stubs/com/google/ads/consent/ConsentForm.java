package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

import standin.StandIn;

/**
 * Stand-in for the consent SDK's form, which no registry here serves: a plain dialog with the
 * options the builder asked for. A pick stores the status and closes the form.
 */
public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        boolean online = StandIn.online(builder.context);
        StandIn.later(() -> {
            if (online) builder.listener.onConsentFormLoaded();
            else builder.listener.onConsentFormError(StandIn.OFFLINE);
        });
    }

    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
                .setMessage("May ads be personalised for you? Privacy policy: " + builder.privacyUrl)
                .setCancelable(false);
        if (builder.personalized) dialog.setPositiveButton("Personalised ads", (d, which) -> answer(ConsentStatus.PERSONALIZED));
        if (builder.nonPersonalized) dialog.setNegativeButton("Non-personalised ads", (d, which) -> answer(ConsentStatus.NON_PERSONALIZED));
        dialog.show();
        StandIn.later(builder.listener::onConsentFormOpened);
    }

    private void answer(ConsentStatus status) {
        ConsentInformation.getInstance(builder.context).setConsentStatus(status);
        // The ad-free flag is always false, as this builder offers no ad-free option.
        builder.listener.onConsentFormClosed(status, false);
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener = new ConsentFormListener() {
        };
        private boolean personalized;
        private boolean nonPersonalized;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
