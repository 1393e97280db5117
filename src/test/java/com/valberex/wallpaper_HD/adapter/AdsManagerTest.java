/*
 * Tests AdsManager against each ad network by running it inside Host, an activity whose AdsNetwork
 * string is switched per test, so one build covers the AdMob, AppLovin and IronSource paths.
 * AdsManager's private static fields are read and written by reflection to check which ads are
 * held and to reset them before each test. Network loss is simulated by clearing the active
 * network, and the main looper is drained to deliver the ad callbacks. Consent, banners,
 * interstitial pacing and native ads each get their own test.
 */
package com.valberex.wallpaper_HD.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.valberex.wallpaper_HD.R;
import com.valberex.wallpaper_HD.activity.MainActivity;

import dialog.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The ads layer on each network, through an activity whose resources name the network. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    /** An activity with MainActivity's layout whose AdsNetwork string answers {@link #network}. */
    public static class Host extends Activity {
        /**
         * Static, so open() can set it before Robolectric creates the activity.
         */
        static String network;
        /**
         * Built once per Host and then reused, so every lookup sees the same overriding object.
         */
        private Resources resources;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
        }

        /**
         * Only R.string.AdsNetwork is answered from the network field. setImpl shares the real
         * resource data, so layouts, drawables and all other strings still load normally.
         */
        @Override
        public Resources getResources() {
            if (resources == null) {
                resources = new Resources(getClassLoader()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.AdsNetwork ? network : super.getString(id);
                    }
                };
                resources.setImpl(super.getResources().getImpl());
            }
            return resources;
        }
    }

    /**
     * JUnit makes a new instance for each test, so this captures the locale in force before each
     * test, and restore() puts it back.
     */
    private final Locale locale = Locale.getDefault();

    /**
     * AdsManager holds its ads and consent form in static fields, so each test starts by clearing
     * them.
     */
    @Before
    public void forgetEarlierAds() throws Exception {
        set("adMobInterstitial", null);
        set("maxInterstitialAd", null);
        set("maxInterstitialReady", false);
        AdsManager.consentForm = null;
        // Showing with the listener removed uses up any IronSource interstitial left ready without
        // AdsManager's callbacks running.
        IronSource.removeInterstitialListener();
        IronSource.showInterstitial();
        idle();
    }

    @After
    public void restore() {
        // Puts back the locale and publisher id that single tests change.
        Locale.setDefault(locale);
        AdsManager.publisherId = "pub-0000000000000000";
    }

    @Test
    public void initAdsOnAppLovinAndIronSourceLoadsAnInterstitialAndOpensMainAfterFourSeconds() throws Exception {
        // Both networks must hold a ready interstitial right after init, and they must start
        // MainActivity only once four seconds have passed.
        for (String network : new String[]{"applovin", "ironsource"}) {
            Host host = open(network);
            AdsManager.initAds(host, new Intent(host, MainActivity.class));
            idle();
            assertTrue(network.equals("applovin") ? ((MaxInterstitialAd) get("maxInterstitialAd")).isReady()
                    : IronSource.isInterstitialReady());
            // Nothing has started at 3900 ms. The next 100 ms reaches 4000 ms, when the launcher
            // starts MainActivity and finishes.
            ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
            assertNull(shadowOf(host).getNextStartedActivity());
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
            assertTrue(host.isFinishing());
        }
    }

    @Test
    public void bannersOfEachNetworkInTheActivityAndInAView() {
        Host host = open("ironsource");
        AdsManager.loadBanner(host);
        // Calling loadBanner twice must still leave a single banner child, so a reload replaces
        // the banner instead of adding one.
        AdsManager.loadBanner(host);
        idle();
        ViewGroup container = host.findViewById(R.id.bannerContainer);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof IronSourceBannerLayout);
        assertEquals("IronSource", text(container, 0));

        for (String network : new String[]{"applovin", "admob"}) {
            host = open(network);
            // For loadBannerInView, the layout is inflated without being attached to the activity.
            View view = host.getLayoutInflater().inflate(R.layout.activity_main, null);
            container = view.findViewById(R.id.bannerContainer);
            AdsManager.loadBannerInView(host, view);
            // AppLovin keeps the container gone until its banner loads, while AdMob makes it
            // visible at once; after the looper is drained, both are visible.
            assertEquals(network.equals("applovin") ? View.GONE : View.VISIBLE, container.getVisibility());
            idle();
            assertEquals(View.VISIBLE, container.getVisibility());
            assertEquals(network.equals("applovin") ? "AppLovin" : "AdMob", text(container, 0));
        }

        host = open("applovin");
        // With no network, the AppLovin banner never arrives and the container stays gone.
        offline();
        AdsManager.loadBanner(host);
        idle();
        assertEquals(View.GONE, host.findViewById(R.id.bannerContainer).getVisibility());
    }

    @Test
    public void eachStoredConsentStatusLeadsToItsAds() throws Exception {
        // Each row holds a stored consent status, the expected banner text, and whether an AdMob
        // interstitial is loaded; only NON_PERSONALIZED loads an interstitial along with the
        // banner.
        Object[][] cases = {
                {ConsentStatus.PERSONALIZED, "AdMob", false},
                {ConsentStatus.NON_PERSONALIZED, "AdMob (non-personalized)", true},
                {ConsentStatus.UNKNOWN, "AdMob", false}};
        for (Object[] expected : cases) {
            set("adMobInterstitial", null);
            Host host = open("admob");
            ConsentInformation.getInstance(host).setConsentStatus((ConsentStatus) expected[0]);
            AdsManager.loadBanner(host);
            idle();
            assertEquals(expected[1], text(host.findViewById(R.id.bannerContainer), 0));
            assertEquals(expected[2], get("adMobInterstitial") != null);
        }
        // None of the three statuses opens the consent form through loadBanner.
        assertNull(AdsManager.consentForm);
    }

    @Test
    public void unknownConsentInTheEeaShowsTheFormAndEachAnswerLoadsAdsAgain() throws Exception {
        // A German locale puts the user in the EEA, so unknown consent brings up the form.
        Locale.setDefault(Locale.GERMANY);
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE};
        ConsentStatus[] answers = {ConsentStatus.PERSONALIZED, ConsentStatus.NON_PERSONALIZED};
        String[] banners = {"AdMob", "AdMob (non-personalized)"};
        // Pass 0 answers with the positive button, which means personalized, and pass 1 with the
        // negative button, which means non-personalized.
        for (int i = 0; i < 2; i++) {
            Host host = open("admob");
            ConsentInformation.getInstance(host).setConsentStatus(ConsentStatus.UNKNOWN);
            AdsManager.requestConsentStatus(host);
            idle();
            ViewGroup container = host.findViewById(R.id.bannerContainer);
            // Until the form is answered, ads load non-personalized and an interstitial is held.
            assertEquals("AdMob (non-personalized)", text(container, 0));
            assertNotNull(get("adMobInterstitial"));
            AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(form.isShowing());

            set("adMobInterstitial", null);
            // The held interstitial was cleared just before the click, so the check below shows
            // whether the answer loaded a new one; only the non-personalized answer does.
            form.getButton(buttons[i]).performClick();
            idle();
            // Answering reloads the banner in place, leaving one child rather than two.
            assertEquals(1, container.getChildCount());
            assertEquals(banners[i], text(container, 0));
            assertEquals(i == 1, get("adMobInterstitial") != null);
            // A fresh activity asking again must read the stored answer and show the same banner
            // without the form.
            host = open("admob");
            AdsManager.requestConsentStatus(host);
            idle();
            assertEquals(banners[i], text(host.findViewById(R.id.bannerContainer), 0));
            // The answer is stored under "status" as the enum constant's name.
            assertEquals(answers[i].name(), host.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE).getString("status", null));
        }
    }

    @Test
    public void aFailedConsentLookupFallsBackByTheEeaAnswer() throws Exception {
        AdsManager.publisherId = "";
        // The lookup fails in both locales, so only the EEA answer decides: the US gives
        // personalized AdMob with no interstitial, and Germany gives non-personalized AdMob with
        // one.
        for (Locale country : new Locale[]{Locale.US, Locale.GERMANY}) {
            Locale.setDefault(country);
            set("adMobInterstitial", null);
            Host host = open("admob");
            AdsManager.requestConsentStatus(host);
            idle();
            boolean eea = country == Locale.GERMANY;
            assertEquals(eea ? "AdMob (non-personalized)" : "AdMob", text(host.findViewById(R.id.bannerContainer), 0));
            assertEquals(eea, get("adMobInterstitial") != null);
        }
    }

    @Test
    public void loadInterstitialKeepsEachNetworksReadinessRules() throws Exception {
        Host host = open("admob");
        AdsManager.loadInterstitial(host);
        idle();
        Object held = get("adMobInterstitial");
        assertNotNull(held);
        // Loading again while an AdMob interstitial is held keeps the same object, so a ready ad
        // is not replaced.
        AdsManager.loadInterstitial(host);
        idle();
        assertSame(held, get("adMobInterstitial"));

        host = open("applovin");
        AdsManager.loadInterstitial(host);
        idle();
        Object ready = get("maxInterstitialAd");
        AdsManager.loadInterstitial(host);
        // The second AppLovin load also leaves the same ad object in place.
        assertSame(ready, get("maxInterstitialAd"));

        host = open("ironsource");
        AdsManager.loadInterstitial(host);
        idle();
        assertTrue(IronSource.isInterstitialReady());

        // Offline, a fresh AppLovin load creates a new MaxInterstitialAd, but that ad is still not
        // ready after the looper is drained.
        offline();
        set("maxInterstitialReady", false);
        AdsManager.loadInterstitial(open("applovin"));
        idle();
        assertFalse((Boolean) get("maxInterstitialReady"));
        assertNotSame(ready, get("maxInterstitialAd"));
    }

    @Test
    public void showInterstitialShowsTheReadyAdAndLoadsAnotherAfterClose() throws Exception {
        Host host = open("admob");
        AdsManager.showInterstitial(host);
        // AdMob shows the loading dialog first. After the looper is drained, the dialog is
        // dismissed and the held ad is cleared because it was used.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(get("adMobInterstitial"));

        host = open("applovin");
        // With no AppLovin ad ready, show opens no dialog and starts a load instead, and that ad
        // is ready after the looper is drained.
        AdsManager.showInterstitial(host);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle();
        MaxInterstitialAd shown = (MaxInterstitialAd) get("maxInterstitialAd");
        assertTrue(shown.isReady());
        // Showing a ready AppLovin ad uses it up at once. After the looper is drained, a new ad
        // object has replaced it and is ready.
        AdsManager.showInterstitial(host);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shown.isReady());
        idle();
        assertNotSame(shown, get("maxInterstitialAd"));
        assertTrue(((MaxInterstitialAd) get("maxInterstitialAd")).isReady());

        host = open("ironsource");
        // IronSource follows the same cycle: the first call loads, the second shows and uses up
        // the ad, and draining the looper loads another.
        AdsManager.showInterstitial(host);
        idle();
        assertTrue(IronSource.isInterstitialReady());
        AdsManager.showInterstitial(host);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(IronSource.isInterstitialReady());
        idle();
        assertTrue(IronSource.isInterstitialReady());

        offline();
        AdsManager.showInterstitial(open("admob"));
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onlyEverySeventhAndFourteenthCallActs() {
        Host host = open("ironsource");
        AdsManager.loadInterstitial(host);
        idle();
        int calls = 0;
        // The first loop may show the ad on any call from 1 to 7, since the counter's start is not
        // fixed here. After that, six calls must leave the ad ready and the seventh must use it.
        while (IronSource.isInterstitialReady()) {
            assertTrue(++calls <= 7);
            AdsManager.showInterstitialEvery7(host);
        }
        for (int call = 1; call <= 7; call++) {
            idle();
            assertTrue(IronSource.isInterstitialReady());
            AdsManager.showInterstitialEvery7(host);
        }
        assertFalse(IronSource.isInterstitialReady());

        host = open("applovin");
        int first = 0;
        // Over 28 calls, LoadingDialogs must appear exactly 14 calls apart, for example calls 3
        // and 17, and none of them may be left showing.
        for (int call = 1; call <= 28; call++) {
            Dialog before = ShadowDialog.getLatestDialog();
            AdsManager.showInterstitialEvery14(host);
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != before) {
                assertTrue(latest instanceof LoadingDialog);
                assertFalse(latest.isShowing());
                if (first == 0) first = call;
                else assertEquals(first + 14, call);
            }
        }
        assertTrue(first > 0 && first <= 14);
    }

    @Test
    public void loadNativeAdShowsTheAdAndDestroysThePreviousOne() {
        Host host = open("admob");
        FrameLayout container = new FrameLayout(host);
        CardView card = new CardView(host);
        LinearLayout placeholder = new LinearLayout(host);
        // The container and card start hidden so that the test can see loadNativeAd reveal them
        // and hide the placeholder.
        container.setVisibility(View.GONE);
        card.setVisibility(View.GONE);
        AdsManager.loadNativeAd(host, container, card, placeholder);
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.GONE, placeholder.getVisibility());
        TextView first = (TextView) container.getChildAt(0);
        assertEquals("Native ad", first.getText().toString());

        // A second load leaves one child and blanks the first ad's TextView, which is how the
        // destroyed previous ad appears here.
        AdsManager.loadNativeAd(host, container, card, placeholder);
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals("Native ad", text(container, 0));
        assertEquals("", first.getText().toString());

        // Offline, no ad arrives, so the placeholder stays visible.
        offline();
        placeholder.setVisibility(View.VISIBLE);
        AdsManager.loadNativeAd(host, container, card, placeholder);
        idle();
        assertEquals(View.VISIBLE, placeholder.getVisibility());
    }

    /**
     * The network must be set before the build, since Host answers AdsNetwork from it whenever
     * AdsManager asks.
     */
    private static Host open(String network) {
        Host.network = network;
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    private static String text(View container, int index) {
        return ((TextView) ((ViewGroup) container).getChildAt(index)).getText().toString();
    }

    /**
     * Clearing the active network makes NetworkChecker report no connection.
     */
    private static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a private static AdsManager field by name; null works as the target because the field
     * is static.
     */
    private static Object get(String name) throws Exception {
        Field field = AdsManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(String name, Object value) throws Exception {
        Field field = AdsManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
