/*
 * Runs the app's start under Robolectric. SplashActivity is built and its queued work drained, and
 * the intent it started is then used to build MainActivity. The app-open ad's progress is read
 * back from the log messages under one tag, so each test checks which ad events happened and in
 * what order. One test follows the normal path to the banner and the three-page slider. The other
 * removes the network and expects the start to go on after an error.
 */
package com.valberex.wallpaper_HD.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valberex.wallpaper_HD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start, as the app runs it here: the launcher, its app-open ad, then MainActivity with its
 * banner and the slider. Run alone, it prints where the start got to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsAppOpenAdThenOpensMainScreen() {
        MainActivity main = start();
        // A loaded and then closed app-open ad shows up as these two messages, in this order.
        assertEquals(List.of("onLoaded: ", "onClosed: "), appOpenLog());

        TextView banner = (TextView) ((RelativeLayout) main.findViewById(R.id.bannerContainer)).getChildAt(0);
        assertEquals("AdMob", banner.getText().toString());
        ImageSliderFragment slider = (ImageSliderFragment) main.getSupportFragmentManager().getFragments().get(0);
        ViewPager pager = slider.requireView().findViewById(R.id.viewpager);
        // MainActivity counts the drawables b1, b2 and so on, so three pages means b1 to b3 exist
        // and b4 does not.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        System.out.println("MainActivity: banner \"" + banner.getText() + "\", slider over "
                + pager.getAdapter().getCount() + " wallpapers at page " + pager.getCurrentItem());
    }

    @Test
    public void withoutConnectionTheStartGoesOnWhenTheAppOpenAdFails() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkChecker.check() return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        // Only the error message appears: there is no load and no close.
        assertEquals(List.of("onError: "), appOpenLog());
    }

    private static MainActivity start() {
        ActivityController<SplashActivity> launcher = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The launcher must have started MainActivity and be finishing. Its intent is reused so
        // that MainActivity starts the way it would on a device.
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());
        System.out.println("Launcher: app-open ad " + appOpenLog() + ", MainActivity started, launcher finished");
        // Draining the looper after setup lets the banner and the slider fragment appear before
        // the caller checks them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static List<String> appOpenLog() {
        List<String> messages = new ArrayList<>();
        // Gathers the messages under the app-open log tag, in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AAAAAAAAA")) messages.add(item.msg);
        return messages;
    }
}
