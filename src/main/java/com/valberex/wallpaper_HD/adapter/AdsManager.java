/*
 * Chooses among AppLovin MAX, ironSource and AdMob by comparing the R.string.AdsNetwork resource,
 * ignoring case, inside each entry point except loadNativeAd; any value other than "applovin" or
 * "ironsource" takes the AdMob path. initAds starts the chosen SDK and hands off to the next
 * screen. The load methods fill static fields with banner, interstitial and native ads, and the
 * show methods later read those fields and the maxInterstitialReady flag. For AdMob, loadBanner
 * runs requestConsentStatus and, when needed, requestConsentForm, which choose between plain
 * requests and requests carrying the npa extra. The Every7 and Every14 variants keep call counters
 * and act only on every 7th or 14th call.
 */
package com.valberex.wallpaper_HD.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.valberex.wallpaper_HD.R;
import com.valberex.wallpaper_HD.activity.MainActivity;
import com.facebook.ads.AudienceNetworkAds;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.net.MalformedURLException;
import java.net.URL;

import dialog.LoadingDialog;

/**
 * Every field and method is static, so all activities share one set of ad objects, flags and
 * counters for the life of the process.
 */
public class AdsManager {

    /**
     * Built by requestConsentForm and shown from its listener's onConsentFormLoaded() through
     * showLoadedConsentForm; it stays null until then, in which case showConsentForm only logs.
     */
    public static ConsentForm consentForm;

    /**
     * Holds the most recent AdMob banner from loadAdMobBanner, loadAdMobWithInterstitial or
     * loadBannerInView; the consent close handler removes this view from bannerContainer before
     * loading a new one.
     */
    private static AdView adMobBanner;
    /**
     * Cached AdMob interstitial, where null means none is held; loadInterstitial requests only
     * while it is null, and showInterstitialEvery7 is the one show method that uses it.
     */
    private static InterstitialAd adMobInterstitial;
    /**
     * Created by loadInterstitial's AppLovin branch; the show methods call isReady() on it inside
     * try blocks, so a null here lands in their catch, which clears the flag and starts a load.
     */
    private static MaxInterstitialAd maxInterstitialAd;
    /**
     * Replaced by each AppLovin banner load in loadBanner or loadBannerInView.
     */
    static MaxAdView maxBannerView;
    static MaxNativeAdLoader nativeAdLoader;
    /**
     * Last native ad placed in a container; the next successful native load destroys it through
     * nativeAdLoader before replacing it.
     */
    static MaxAd nativeAd;
    /**
     * The previous ironSource banner is passed to destroyBanner before a new one is created and
     * stored here.
     */
    public static IronSourceBannerLayout ironSourceBanner;

    /**
     * Set true by the load listener's onAdLoaded and false on load failure, on hide, and whenever
     * a show finds no ready ad. Show paths need it and isReady() both true, and loadInterstitial
     * skips building a new ad while it is true.
     */
    private static boolean maxInterstitialReady = false;
    /**
     * Incremented before the modulo test, so the 7th, 14th, 21st... calls act: for example a count
     * of 7 gives 7 % 7 == 0.
     */
    private static int everySevenCounter = 0;
    /**
     * Same scheme with 14: calls 1 to 13 give a non-zero remainder and return, and call 14 gives
     * 0.
     */
    private static int everyFourteenCounter = 0;

    /**
     * Parsed into a URL by requestConsentForm; being public and non-final, it can be changed
     * before that runs.
     */
    public static String privacyPolicyUrl = "https://privacy.example/policy";
    /**
     * Sent as the single element of the publisher id array in requestConsentStatus.
     */
    public static String publisherId = "pub-0000000000000000";

    /**
     * Tag for the consent logs, taken from MainActivity's simple class name.
     */
    private static String logTag = MainActivity.class.getSimpleName();


    /**
     * Initializes Audience Network first on every path, then the selected SDK. For AppLovin and
     * ironSource the next screen opens after a fixed 4000 ms delay, whether or not an ad has
     * loaded; for AdMob the handoff waits for MobileAds initialization and then goes through
     * AdsInitListener and AppOpenCallback.
     */
    public static void initAds(final Activity activity, final Intent intent) {

        AudienceNetworkAds.initialize(activity);
        // equalsIgnoreCase means "AppLovin", "APPLOVIN" and "applovin" all select this branch.
        if (activity.getResources().getString(R.string.AdsNetwork).equalsIgnoreCase("applovin")) {
            // The MAX mediation provider is set on the SDK instance before initializeSdk is
            // called.
            AppLovinSdk.getInstance(activity).setMediationProvider("max");
            // The interstitial load waits for this initialization callback, while the delayed
            // handoff below runs on its own timer without waiting for it.
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    // Start loading ads here...
                    loadInterstitial(activity);
                }
            });

            // The no-argument Handler binds to the calling thread's Looper, so initAds has to run
            // on a thread that has one, normally the main thread; after 4000 ms the intent starts
            // and this activity finishes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(intent);
                    activity.finish();
                }
            }, 4000);

        }
        else if (activity.getResources().getString(R.string.AdsNetwork).equalsIgnoreCase("ironsource")) {

            // Consent is granted to ironSource before init, separately from the AdMob consent
            // lookup used elsewhere.
            IronSource.setConsent(true);
            IronSource.init(activity, activity.getResources().getString(R.string.IRONSOURCE_APP_KEY));
            // Unlike the AppLovin branch, the interstitial load starts right after init with no
            // completion callback.
            loadInterstitial(activity);

            // Same 4000 ms handoff as the AppLovin branch: start the intent, then finish this
            // activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(intent);
                    activity.finish();
                }
            }, 4000);


        }

        else {
            // Start loading ads here...
            MobileAds.initialize(activity, new AdsInitListener(activity,intent));
        }
    }

    /**
     * Package-visible route to the private showConsentForm, used by the consent form listener once
     * the form has loaded.
     */
    static void showLoadedConsentForm() {
        showConsentForm();
    }

    /**
     * Looks up consent for publisherId and decides what to load. NON_PERSONALIZED loads the npa
     * banner plus an interstitial, and so does UNKNOWN when isRequestLocationInEeaOrUnknown() is
     * true. Every other case, including PERSONALIZED, ends at the personalized banner only, with no interstitial.
     */
    public static void requestConsentStatus(final Activity activity) {
        // ConsentInformation is obtained per context through getInstance, and the same lookup is
        // repeated inside the callbacks for the location check.
        ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
        // requestConsentInfoUpdate takes an array, so the single publisherId is wrapped in one.
        String[] publisherIds = {publisherId};

        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                switch (consentStatus) {

                    case PERSONALIZED:
                        Log.d(logTag, "Showing Personalized ads");
                        break;
                    case NON_PERSONALIZED:
                        Log.d(logTag, "Showing Non-Personalized ads");
                        loadAdMobWithInterstitial(activity);
                        // Returning here skips the personalized banner at the end, so only the npa
                        // banner from loadAdMobWithInterstitial is added.
                        return;
                    case UNKNOWN:
                        Log.d(logTag, "Requesting Consent");
                        // UNKNOWN outside the EEA breaks out and gets the personalized banner, the
                        // same as PERSONALIZED.
                        if (ConsentInformation.getInstance(activity.getBaseContext()).isRequestLocationInEeaOrUnknown()) {

                            loadAdMobWithInterstitial(activity);
                            // The npa banner and interstitial start loading before the form is
                            // requested, so a banner is in place while the form loads; the form's
                            // close handler later swaps that banner out.
                            requestConsentForm(activity);
                            return;
                        }
                        break;
                }

                loadAdMobBanner(activity);


            }

            // No status is available on failure, so the location check alone decides: EEA or
            // unknown location gets the npa banner and interstitial, anywhere else gets the
            // personalized banner. No consent form is requested on this path.
            @Override
            public void onFailedToUpdateConsentInfo(String s) {

                if (ConsentInformation.getInstance(activity.getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                    loadAdMobWithInterstitial(activity);
                } else {
                    loadAdMobBanner(activity);
                }

            }
        });

    }

    /**
     * A new Bundle is built on each call, with "npa" set to "1", the AdMob network extra that asks
     * for non-personalized ads; loadAdMobWithInterstitial attaches one to each of its two
     * requests.
     */
    private static Bundle createNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }


    /**
     * Places a banner in the activity's bannerContainer. ironSource and AppLovin add their views
     * directly, while AdMob goes through requestConsentStatus, so the AdMob banner appears only
     * after the consent lookup answers and may come with an interstitial load.
     */
    public static void loadBanner(Activity activity){
        if(activity.getResources().getString(R.string.AdsNetwork).equalsIgnoreCase("ironsource")){

            // Destroying the stored ironSource banner before creating the next keeps
            // ironSourceBanner pointing at the one just added.
            IronSource.destroyBanner(ironSourceBanner);


            RelativeLayout bannerContainer = activity.findViewById(R.id.bannerContainer);
            ironSourceBanner = IronSource.createBanner(activity, ISBannerSize.SMART);
            bannerContainer.addView(ironSourceBanner);
            IronSource.loadBanner(ironSourceBanner);


        }

        else if(activity.getResources().getString(R.string.AdsNetwork).equalsIgnoreCase("applovin")){

            String bannerId = activity.getResources().getString(R.string.BANNER_ID_APPLOVIN);

            if(bannerId == null){
                return;
            }

            // bannerContainer is effectively final, which lets the anonymous listener below
            // capture it and reveal it on load.
            RelativeLayout bannerContainer = activity.findViewById(R.id.bannerContainer);
            // The container stays hidden until onAdLoaded makes it visible; onAdLoadFailed does
            // nothing, so after a failed load it stays hidden and takes no space.
            bannerContainer.setVisibility(View.GONE);
            maxBannerView = new MaxAdView(bannerId,activity);
            maxBannerView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    bannerContainer.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }

                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }
            });
            bannerContainer.addView(maxBannerView);

            // loadAd runs after the view is in the container and the listener is set, so
            // onAdLoaded finds both in place.
            maxBannerView.loadAd();


        }else {
            // requestConsentStatus adds the AdMob banner asynchronously, from its consent
            // callback.
            requestConsentStatus(activity);
        }
    }

    /**
     * Works like loadBanner but looks up bannerContainer inside the given view rather than the
     * activity; the activity still supplies resources and the SDK context. Its AdMob branch skips
     * the consent lookup and loads a plain AdRequest banner directly.
     */
    public static void loadBannerInView(Activity activity, View view){
        if(activity.getResources().getString(R.string.AdsNetwork).equalsIgnoreCase("ironsource")){

            IronSource.destroyBanner(ironSourceBanner);


            // This lookup is what differs from loadBanner: view.findViewById, so the container
            // must be inside that view.
            RelativeLayout bannerContainer = view.findViewById(R.id.bannerContainer);
            ironSourceBanner = IronSource.createBanner(activity, ISBannerSize.SMART);
            bannerContainer.addView(ironSourceBanner);
            IronSource.loadBanner(ironSourceBanner);


        }

        else if(activity.getResources().getString(R.string.AdsNetwork).equalsIgnoreCase("applovin")){

            String bannerId = activity.getResources().getString(R.string.BANNER_ID_APPLOVIN);

            if(bannerId == null){
                return;
            }

            RelativeLayout bannerContainer = view.findViewById(R.id.bannerContainer);
            bannerContainer.setVisibility(View.GONE);
            maxBannerView = new MaxAdView(bannerId,activity);
            maxBannerView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    bannerContainer.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }

                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }
            });
            bannerContainer.addView(maxBannerView);

            maxBannerView.loadAd();


        }else {
            // Storing the banner in adMobBanner replaces the reference that the consent close
            // handler removes.
            adMobBanner = new AdView(activity);
            adMobBanner.setAdSize(AdSize.BANNER);
            adMobBanner.setAdUnitId(activity.getResources().getString(R.string.BANNER_ID_ADMOB));
            RelativeLayout bannerContainer = view.findViewById(R.id.bannerContainer);
            bannerContainer.addView(adMobBanner);
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobBanner.loadAd(adRequest);
        }
    }

    /**
     * Starts loading an interstitial for the configured network without showing it. ironSource
     * installs a listener that reloads after failure or close; AppLovin builds a new
     * MaxInterstitialAd only while maxInterstitialReady is false; AdMob requests only while
     * adMobInterstitial is null, so a call made while an ad is cached does nothing.
     */
    public static void loadInterstitial(Activity activity) {
        if(activity.getResources().getString(R.string.AdsNetwork).equalsIgnoreCase("ironsource")){
            // Setting this listener replaces any listener a show method installed before.
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {

                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError error) {
                    // A failed load requests again at once, and a failure of that retry comes back
                    // here and retries again.
                    IronSource.loadInterstitial();
                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdClosed() {
                    // Closing an ad starts the next load, so a fresh interstitial is requested
                    // after each one is closed.
                    IronSource.loadInterstitial();

                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError error) {

                }

                @Override
                public void onInterstitialAdClicked() {

                }
            });
            IronSource.loadInterstitial();
        }else if(activity.getResources().getString(R.string.AdsNetwork).equalsIgnoreCase("applovin")){
            // While an ad is marked loaded, no new ad object is built, so a repeat call leaves the
            // current ad in place.
            if(!maxInterstitialReady){
                String interId = activity.getResources().getString(R.string.INTERS_ID_APPLOVIN);

                if(interId == null){
                    return;
                }
                maxInterstitialAd = new MaxInterstitialAd(interId,activity);
                maxInterstitialAd.setListener(new MaxAdViewAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        // The show methods test this flag together with isReady() before calling
                        // showAd.
                        maxInterstitialReady = true;
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        maxInterstitialReady = false;

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                    }

                    @Override
                    public void onAdExpanded(MaxAd ad) {

                    }

                    @Override
                    public void onAdCollapsed(MaxAd ad) {

                    }
                });
                // loadAd returns at once; readiness arrives later through the listener above.
                maxInterstitialAd.loadAd();
            }
        }
        else {
            // Load Admob interstitial ad
            if (adMobInterstitial == null) {
                // A request is made only while no ad is cached; the field becomes null again on
                // load failure or when a shown ad's callbacks clear it.
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(activity, activity.getResources().getString(R.string.INTERS_ID_ADMOB), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Cached here for showInterstitialEvery7, which shows this ad rather than
                        // requesting a new one.
                        adMobInterstitial = interstitialAd;
                        Log.i("Mediation", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("Mediation", loadAdError.getMessage());
                        // Clearing on failure lets the next loadInterstitial call pass the null
                        // check and request again.
                        adMobInterstitial = null;

                    }
                });
            }

        }



    }


    /**
     * Shows an interstitial now if one is ready, otherwise starts a load. A non-cancelable
     * LoadingDialog is shown first. ironSource and AppLovin dismiss it at once, while AdMob keeps
     * it up through a new request and shows that ad as soon as it arrives, without using the
     * cached adMobInterstitial.
     */
    public static void showInterstitial(final Activity activity){

        // With cancel and outside touch both disabled, the dialog stays until one of the branches
        // below dismisses it.
        LoadingDialog loadingDialog = new LoadingDialog(activity,R.style.Custom);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        if(activity.getResources().getString(R.string.AdsNetwork).equalsIgnoreCase("ironsource")){
            // isInterstitialReady answers immediately, so the dialog is not needed on this path.
            loadingDialog.dismiss();
            if(IronSource.isInterstitialReady()){
                // The listener set by loadInterstitial is replaced by one that calls
                // loadInterstitial(activity) after close or load failure, and that call installs
                // the loading listener again before requesting.
                IronSource.removeInterstitialListener();
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {

                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError error) {
                        loadInterstitial(activity);
                    }

                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        loadInterstitial(activity);
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError error) {

                    }

                    @Override
                    public void onInterstitialAdClicked() {

                    }
                });
                IronSource.showInterstitial();
            }else{
                // When no ad is ready, a load starts and nothing is shown; a later call may find
                // the ad ready.
                loadInterstitial(activity);
            }
        }
        else if(activity.getResources().getString(R.string.AdsNetwork).equalsIgnoreCase("applovin")){
            // The AppLovin check is synchronous too, so the dialog is dismissed at once.
            loadingDialog.dismiss();
            try {
                // Both the SDK's isReady() and the maxInterstitialReady flag must be true; if
                // maxInterstitialAd is still null, isReady() throws and the catch below handles
                // it.
                if(!maxInterstitialAd.isReady() || ! maxInterstitialReady ){
                    // The flag must be cleared first, because loadInterstitial skips building a
                    // new ad while it is true.
                    maxInterstitialReady = false;
                    loadInterstitial(activity);
                    return;
                }else{
                    maxInterstitialAd.showAd();
                    // This listener replaces the loading listener on the same object; when the ad
                    // is hidden it clears the flag and calls loadInterstitial, which then builds a
                    // new MaxInterstitialAd.
                    maxInterstitialAd.setListener(new MaxAdViewAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {

                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {

                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {
                            maxInterstitialReady = false;
                            loadInterstitial(activity);
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {

                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {

                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                        }

                        @Override
                        public void onAdExpanded(MaxAd ad) {

                        }

                        @Override
                        public void onAdCollapsed(MaxAd ad) {

                        }
                    });
                    return;
                }

            } catch (Exception e) {
                // Any exception from the check or the show, including a null maxInterstitialAd,
                // clears the flag before falling through to the load below.
                e.printStackTrace();
                maxInterstitialReady = false;
            }
            // Reached only after an exception, since both branches of the try return.
            loadInterstitial(activity);
        }else {


            // Load Admob interstitial ad
            AdRequest adRequest = new AdRequest.Builder().build();
            // A new request is made on every call, and the result is shown from onAdLoaded, so the
            // dialog covers the network wait; adMobInterstitial is overwritten with the new ad.
            InterstitialAd.load(activity, activity.getResources().getString(R.string.INTERS_ID_ADMOB), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The dialog is dismissed before show() so it is not left open beneath the ad.
                    loadingDialog.dismiss();
                    adMobInterstitial = interstitialAd;
                    Log.i("Mediation", "onAdLoaded");
                    if (adMobInterstitial != null) {
                        adMobInterstitial.show(activity);

                        // The callback is attached after show(). onAdShowedFullScreenContent
                        // clears adMobInterstitial, and none of these callbacks start another
                        // load, so this path leaves nothing cached.
                        adMobInterstitial.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        Log.d("TAG", "The ad was dismissed.");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        Log.d("TAG", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        adMobInterstitial = null;
                                        // Called when fullscreen content is shown.

                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Dismissing on failure as well keeps the non-cancelable dialog from staying
                    // on screen.
                    loadingDialog.dismiss();
                    // Handle the error
                    Log.i("Mediation", loadAdError.getMessage());
                    adMobInterstitial = null;

                }
            });

        }
    }

    /**
     * Counts calls and acts only when the count is a multiple of 14; other calls return without a
     * dialog or a load. When it acts, it follows the same per-network steps as showInterstitial,
     * including a new AdMob request each time.
     */
    public static void showInterstitialEvery14(final Activity activity){
        // For example, the first call gives 1 % 14 = 1 and returns, and the 14th gives 14 % 14 = 0
        // and goes on to show.
        everyFourteenCounter++;
        if (everyFourteenCounter % 14 == 0){
            LoadingDialog loadingDialog = new LoadingDialog(activity,R.style.Custom);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            if(activity.getResources().getString(R.string.AdsNetwork).equalsIgnoreCase("ironsource")){
                loadingDialog.dismiss();
                if(IronSource.isInterstitialReady()){
                    IronSource.removeInterstitialListener();
                    IronSource.setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {

                        }

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError error) {
                            loadInterstitial(activity);
                        }

                        @Override
                        public void onInterstitialAdOpened() {

                        }

                        @Override
                        public void onInterstitialAdClosed() {
                            loadInterstitial(activity);
                        }

                        @Override
                        public void onInterstitialAdShowSucceeded() {

                        }

                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError error) {

                        }

                        @Override
                        public void onInterstitialAdClicked() {

                        }
                    });
                    IronSource.showInterstitial();
                }
                else{
                    loadInterstitial(activity);
                }
            }

            else if(activity.getResources().getString(R.string.AdsNetwork).equalsIgnoreCase("applovin")){
                loadingDialog.dismiss();


                try {
                    // Same test as showInterstitial with the condition written the other way: show
                    // only when the SDK and the flag agree the ad is ready.
                    if(maxInterstitialAd.isReady() && maxInterstitialReady){

                        maxInterstitialAd.showAd();
                        maxInterstitialAd.setListener(new MaxAdViewAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {

                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                maxInterstitialReady = false;
                                loadInterstitial(activity);
                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, MaxError error) {

                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                            }

                            @Override
                            public void onAdExpanded(MaxAd ad) {

                            }

                            @Override
                            public void onAdCollapsed(MaxAd ad) {

                            }
                        });
                        return;
                    }
                    else{
                        // Cleared so that loadInterstitial builds a new ad instead of skipping.
                        maxInterstitialReady = false;
                        loadInterstitial(activity);
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    maxInterstitialReady = false;
                }
                // Reached only after an exception, because both branches of the try return.
                loadInterstitial(activity);

            }else {

                // Load Admob interstitial ad
                AdRequest adRequest = new AdRequest.Builder().build();
                // As in showInterstitial, a new AdMob request is made here rather than using the
                // cached adMobInterstitial.
                InterstitialAd.load(activity, activity.getResources().getString(R.string.INTERS_ID_ADMOB), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        loadingDialog.dismiss();
                        adMobInterstitial = interstitialAd;
                        Log.i("Mediation", "onAdLoaded");
                        if (adMobInterstitial != null) {
                            adMobInterstitial.show(activity);

                            adMobInterstitial.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            Log.d("TAG", "The ad was dismissed.");
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            Log.d("TAG", "The ad failed to show.");
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            adMobInterstitial = null;
                                            // Called when fullscreen content is shown.

                                            Log.d("TAG", "The ad was shown.");
                                        }
                                    });
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Dismissed on failure as well, otherwise the non-cancelable dialog would
                        // remain.
                        loadingDialog.dismiss();
                        // Handle the error
                        Log.i("Mediation", loadAdError.getMessage());
                        adMobInterstitial = null;

                    }
                });

            }
        }
    }

    /**
     * Acts on every 7th call. Unlike the other show methods it shows no LoadingDialog, and its
     * AdMob branch shows the cached adMobInterstitial instead of requesting one; when nothing is
     * cached it does nothing at all, not even a load.
     */
    public static void showInterstitialEvery7(final Activity activity){
        // The counter reaches 7 on the seventh call, and 7 % 7 == 0 lets it through.
        everySevenCounter++;
        if(everySevenCounter % 7 == 0){
            if(activity.getResources().getString(R.string.AdsNetwork).equalsIgnoreCase("ironsource")){
                if(IronSource.isInterstitialReady()){
                    IronSource.removeInterstitialListener();
                    IronSource.setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {

                        }

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError error) {
                            loadInterstitial(activity);
                        }

                        @Override
                        public void onInterstitialAdOpened() {

                        }

                        @Override
                        public void onInterstitialAdClosed() {
                            loadInterstitial(activity);
                        }

                        @Override
                        public void onInterstitialAdShowSucceeded() {

                        }

                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError error) {

                        }

                        @Override
                        public void onInterstitialAdClicked() {

                        }
                    });
                    IronSource.showInterstitial();
                }
                else{
                    loadInterstitial(activity);
                }
            }
            else if(activity.getResources().getString(R.string.AdsNetwork).equalsIgnoreCase("applovin")){



                try {
                    if(maxInterstitialAd.isReady() && maxInterstitialReady){

                        maxInterstitialAd.showAd();
                        maxInterstitialAd.setListener(new MaxAdViewAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {

                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                maxInterstitialReady = false;
                                loadInterstitial(activity);
                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, MaxError error) {

                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                            }

                            @Override
                            public void onAdExpanded(MaxAd ad) {

                            }

                            @Override
                            public void onAdCollapsed(MaxAd ad) {

                            }
                        });
                        return;
                    }
                    else{
                        // Cleared so that loadInterstitial builds a new ad instead of skipping.
                        maxInterstitialReady = false;
                        loadInterstitial(activity);
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    maxInterstitialReady = false;
                }
                // Reached only after an exception, because both branches of the try return.
                loadInterstitial(activity);

            }
            else {


                // Needs an ad cached earlier by loadInterstitial or loadAdMobWithInterstitial;
                // without one this call has no effect.
                if(adMobInterstitial != null){
                    adMobInterstitial.show(activity);

                    // The callback is attached after show(). The field is cleared when the ad is
                    // shown, fails to show or is dismissed, and only dismissal calls
                    // loadInterstitial, whose AdMob branch then requests because the field is
                    // null.
                    adMobInterstitial.setFullScreenContentCallback(
                            new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    adMobInterstitial = null;
                                    loadInterstitial(activity);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    adMobInterstitial = null;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    adMobInterstitial = null;
                                    // Called when fullscreen content is shown.
                                }
                            });
                }

            }
        }
    }

    /**
     * Builds the consent form and stores it in consentForm; its listener's onConsentFormLoaded() shows
     * it through showLoadedConsentForm. A malformed privacyPolicyUrl is only printed and leaves privacyUrl
     * null for the builder.
     */
    public static void requestConsentForm(final Activity activity) {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(privacyPolicyUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The form is stored in consentForm before load(), because showConsentForm reads that
        // field when the loaded callback fires.
        consentForm = new ConsentForm.Builder(activity, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        Log.d(logTag, "Requesting Consent: onConsentFormLoaded");
                        showLoadedConsentForm();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.d(logTag, "Requesting Consent: onConsentFormError. Error - " + errorDescription);
                    }

                    @Override
                    public void onConsentFormOpened() {
                        Log.d(logTag, "Requesting Consent: onConsentFormOpened");
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Log.d(logTag, "Requesting Consent: onConsentFormClosed");
                        // Choosing ad-free only logs; the banner stays as it is and nothing more
                        // is loaded.
                        if (userPrefersAdFree) {
                            Log.d(logTag, "Requesting Consent: User prefers AdFree");

                        } else {
                            Log.d(logTag, "Requesting Consent: Requesting consent again");
                            // After the form closes, PERSONALIZED loads only the personalized
                            // banner, while NON_PERSONALIZED and UNKNOWN load the npa banner with
                            // an interstitial. Either replaces the banner that requestConsentStatus
                            // already placed in bannerContainer.
                            ((RelativeLayout) activity.findViewById(R.id.bannerContainer)).removeView(adMobBanner);
                            switch (consentStatus) {

                                case PERSONALIZED:
                                    AdsManager.loadAdMobBanner(activity);
                                    break;
                                case NON_PERSONALIZED:
                                case UNKNOWN:
                                    AdsManager.loadAdMobWithInterstitial(activity);
                                    break;
                            }
                        }
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        // The form is not shown here; showing happens from onConsentFormLoaded once loading
        // finishes.
        consentForm.load();
    }

    /**
     * Adds an AdMob banner to the activity's bannerContainer and loads an interstitial into
     * adMobInterstitial, with npa extras on both requests. Nothing is shown here, and the cached
     * interstitial is what showInterstitialEvery7 later shows.
     */
    private static void loadAdMobWithInterstitial(final Activity activity) {
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, createNonPersonalizedAdsBundle())
                .build();

        // Load Admob banner ad
        adMobBanner = new AdView(activity);
        adMobBanner.setAdSize(AdSize.BANNER);
        adMobBanner.setAdUnitId(activity.getResources().getString(R.string.BANNER_ID_ADMOB));
        RelativeLayout bannerContainer = activity.findViewById(R.id.bannerContainer);
        // Added without clearing the container; the consent close handler removes the previous
        // adMobBanner before calling this again.
        bannerContainer.addView(adMobBanner);
        adMobBanner.loadAd(adRequest);

        // Load Admob interstitial ad
        adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, createNonPersonalizedAdsBundle())
                .build();
        // The interstitial uses its own freshly built request with a separate npa bundle.
        InterstitialAd.load(activity, activity.getResources().getString(R.string.INTERS_ID_ADMOB), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                adMobInterstitial = interstitialAd;
                Log.i("Mediation", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.i("Mediation", loadAdError.getMessage());
                // Clearing on failure lets a later loadInterstitial pass its null check and
                // request again.
                adMobInterstitial = null;

            }
        });


    }

    /**
     * Banner-only counterpart of loadAdMobWithInterstitial: a default AdRequest without npa
     * extras, and no interstitial load.
     */
    private static void loadAdMobBanner(Activity activity) {
        adMobBanner = new AdView(activity);
        adMobBanner.setAdSize(AdSize.BANNER);
        adMobBanner.setAdUnitId(activity.getResources().getString(R.string.BANNER_ID_ADMOB));
        RelativeLayout bannerContainer = activity.findViewById(R.id.bannerContainer);
        bannerContainer.addView(adMobBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobBanner.loadAd(adRequest);
    }

    /**
     * Shows consentForm once it has been built; when it is null, two log lines are written and
     * nothing is shown.
     */
    private static void showConsentForm() {
        if (consentForm == null) {
            Log.d(logTag, "Consent form is null");
        }
        if (consentForm != null) {
            Log.d(logTag, "Showing consent form");
            consentForm.show();
        } else {
            Log.d(logTag, "Not Showing consent form");
        }
    }

    /**
     * Loads an AppLovin native ad whatever R.string.AdsNetwork says. On success the card and
     * container become visible, the placeholder is hidden, and the previous nativeAd is destroyed
     * before the new view replaces it; a failed load changes no views, so the placeholder stays.
     */
    public static void loadNativeAd(Context context, FrameLayout adContainer,CardView adCard, LinearLayout placeholder){

        String nativeId = context.getResources().getString(R.string.NATIVE_ID_APPLOVIN);
        if(nativeId == null){
            return;
        }


        // The listener reads the static nativeAdLoader when it fires, so it destroys the old ad
        // through whichever loader was created last.
        nativeAdLoader = new MaxNativeAdLoader(nativeId,context);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, MaxAd ad) {
                super.onNativeAdLoaded(nativeAdView, ad);

                // make views visible
                adCard.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.GONE);
                // Skipped on the first load, when no ad has been kept yet.
                if(nativeAd != null)
                    nativeAdLoader.destroy(nativeAd);

                // Save ad for cleanup.
                nativeAd = ad;

                // Add the ad view so it can be displayed.

                adContainer.removeAllViews();
                // removeAllViews just before this drops the previous ad view, so the container
                // holds one ad view at a time.
                adContainer.addView(nativeAdView);

            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                super.onNativeAdLoadFailed(adUnitId, error);

            }



        });




        // loadAd returns at once; every view change happens later in the listener.
        nativeAdLoader.loadAd();
    }





}
