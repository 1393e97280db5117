/*
 * Drives the wallpaper slider as MainActivity opens it under Robolectric. Each test builds the
 * activity, drains the main looper, and then finds the ImageSliderFragment and its ViewPager. The
 * tests flip pages and click the save, set-as and share buttons. They then check the files written
 * to a fixed folder, the chooser intents started, the toasts and the dialogs. Storage is
 * redirected and the folder emptied before every test, so the file checks only see what that test
 * wrote.
 */
package com.valberex.wallpaper_HD.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valberex.wallpaper_HD.R;

import dialog.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The slider as MainActivity opens it, worked as a user works it. */
@RunWith(RobolectricTestRunner.class)
public class SliderTest {
    // One storage root for the whole run, since FileProvider keeps the first root it sees.
    private static final File STORAGE = new File(System.getProperty("java.io.tmpdir"), "slider-test-storage");
    /**
     * The folder the app writes wallpapers and temp files into; the tests look up files here by
     * name.
     */
    private static final File FOLDER = new File(STORAGE, "DCIM/NewFolder");

    private MainActivity activity;
    private ImageSliderFragment slider;
    private ViewPager pager;

    @Before
    public void openMainScreen() {
        // On a phone both roots are one tree; Robolectric keeps them apart.
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        // Pointing the public root at STORAGE as well makes DCIM/NewFolder resolve to FOLDER by
        // either path.
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE.toPath());
        FOLDER.mkdirs();
        // STORAGE lives in the temp directory and can hold files from earlier tests. The
        // permission test asserts that this folder is empty.
        for (File file : FOLDER.listFiles()) file.delete();
        open();
    }

    private void open() {
        // setup() runs create, start and resume, so onCreate has already asked to show the slider;
        // idle() then lets that fragment transaction commit.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The slider is the only fragment MainActivity adds, so index 0 is the slider.
        slider = (ImageSliderFragment) activity.getSupportFragmentManager().getFragments().get(0);
        pager = slider.requireView().findViewById(R.id.viewpager);
    }

    @Test
    public void pagesLoadTheirWallpapersAndTheSlidersOwnBanner() throws InterruptedException {
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page, false);
            ImageView preview = pager.getChildAt(page).findViewById(R.id.image_preview);
            // Glide decodes off the main thread and answers on it.
            for (int i = 0; i < 500 && !(preview.getDrawable() instanceof BitmapDrawable); i++) {
                // Polls up to 500 times at 10 ms each, about five seconds, and drains the looper
                // each time so that Glide's result is delivered.
                Thread.sleep(10);
                idle();
            }
            assertTrue(preview.getDrawable() instanceof BitmapDrawable);
        }
        RelativeLayout banner = slider.requireView().findViewById(R.id.bannerContainer);
        // The slider has its own bannerContainer, and the text of its first child names the
        // network that filled it.
        assertEquals("AdMob", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void everyFourteenthPageChangeShowsAnInterstitial() {
        // The change number of the first interstitial, or -1 until one appears.
        int first = -1;
        for (int change = 1; change <= 28; change++) {
            Dialog before = ShadowDialog.getLatestDialog();
            // change % 2 alternates between pages 1 and 0, so every step is a real page change and
            // never a move to the page already shown.
            pager.setCurrentItem(change % 2, false);
            // A new latest dialog means this page change opened a LoadingDialog for an
            // interstitial.
            if (ShadowDialog.getLatestDialog() != before) {
                assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
                if (first < 0) first = change;
                else assertEquals(first + 14, change);
            }
        }
        // Over 28 changes the first interstitial may fall anywhere in 1..14, and a second one must
        // come exactly 14 later, for example changes 5 and 19. The test does not fix where the
        // count starts.
        assertTrue(first > 0 && first <= 14);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void saveWritesTheWallpaperOnScreenThenShowsAnInterstitial() {
        // Granting write access up front makes each click write a file instead of asking for
        // permission.
        grantWrite();
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page, false);
            ShadowToast.reset();
            click(R.id.save);
            // Saving page p writes a(p+1).png, so page 0 gives a1.png and page 1 gives a2.png.
            Bitmap saved = BitmapFactory.decodeFile(new File(FOLDER, "a" + (page + 1) + ".png").getPath());
            // One pixel at (5, 5) stands for the image. PNG is lossless, so that pixel must match
            // the drawable exactly.
            assertEquals(wallpaper(page + 1).getPixel(5, 5), saved.getPixel(5, 5));
            // wait_plz comes first and saved comes last, so the first is checked among all the
            // toasts shown and the second as the latest toast.
            assertTrue(ShadowToast.showedToast(activity.getString(R.string.wait_plz)));
            assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        }
    }

    @Test
    public void setAsOpensTheUseAsChooserWithTheWallpapersContentUri() {
        grantWrite();
        pager.setCurrentItem(1, false);
        click(R.id.set_as);
        // The temp file is a JPEG, which is lossy, so the packed colour values are compared with a
        // tolerance of 0x030303 rather than exactly.
        assertEquals(wallpaper(2).getPixel(5, 5),
                BitmapFactory.decodeFile(new File(FOLDER, "Newwalltemp.jpg").getPath()).getPixel(5, 5), 0x030303);
        Intent attach = chosen(Intent.ACTION_ATTACH_DATA);
        assertEquals("content://com.valberex.wallpaper_HD.provider/wallpapers/Newwalltemp.jpg", attach.getData().toString());
        // Without the read grant flag, the chosen app could not open the content URI.
        assertTrue((attach.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void shareOpensTheShareChooserWithTheImageStream() {
        grantWrite();
        // No page is set here, so the share uses page 0.
        click(R.id.share);
        assertTrue(new File(FOLDER, "Newsharetemp.png").exists());
        Intent share = chosen(Intent.ACTION_SEND);
        assertEquals(Uri.parse("content://com.valberex.wallpaper_HD.provider/wallpapers/Newsharetemp.png"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.valberex.wallpaper_HD"));
    }

    @Test
    public void withoutPermissionEachButtonAsksAndADeniedAnswerAsksForReadAccess() {
        // Each button gets a fresh activity through open(), so the permission request left by one
        // button does not count for the next.
        for (int id : new int[]{R.id.save, R.id.set_as, R.id.share}) {
            open();
            click(id);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
            // Without the grant, the click only asks for WRITE_EXTERNAL_STORAGE and writes
            // nothing, so FOLDER stays empty.
            assertEquals(0, FOLDER.list().length);

            // A denial fed back through the activity must make the app ask again, this time for
            // READ_EXTERNAL_STORAGE with request code 0.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            request = shadowOf(activity).getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
            assertEquals(0, request.requestCode);
        }
    }

    /**
     * Decodes drawable b<number>, the one the slider shows on page number - 1.
     */
    private Bitmap wallpaper(int number) {
        return BitmapFactory.decodeResource(activity.getResources(),
                activity.getResources().getIdentifier("b" + number, "drawable", activity.getPackageName()));
    }

    /**
     * Set-as and share both wrap their intent in a chooser. This checks the outer action and
     * returns the inner intent after checking its action.
     */
    private Intent chosen(String action) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent chosen = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, chosen.getAction());
        return chosen;
    }

    /**
     * Clicks go to the slider's own view, where the buttons live, and not to the activity's
     * layout.
     */
    private void click(int id) {
        slider.requireView().findViewById(id).performClick();
    }

    private void grantWrite() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs every task queued on the main looper now; the tests call this after each step that
     * posts work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
