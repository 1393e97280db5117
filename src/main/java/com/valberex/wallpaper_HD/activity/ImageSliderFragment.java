/*
 * Shows a set of bundled drawable images in a full-screen, swipeable dialog. From there the user
 * can save the current image, share it, or set it as wallpaper. The caller passes the list of
 * image numbers and the start page as arguments. The pager adapter turns each number into a
 * drawable named b plus that number and loads it with Glide. The three buttons share one click
 * listener that first checks the external storage write permission. It then decodes a drawable to
 * a bitmap, writes it to a file under the public DCIM folder and asks the media scanner to index
 * it. For share and set-as it also hands a URI for the file to another app through a chooser. Page
 * selections and button taps trigger interstitial ads through AdsManager.
 */
package com.valberex.wallpaper_HD.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valberex.wallpaper_HD.R;
import com.valberex.wallpaper_HD.adapter.AdsManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.clans.fab.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import network.NetworkChecker;
import dialog.LoadingDialog;

public class ImageSliderFragment extends DialogFragment {
    private String TAG = ImageSliderFragment.class.getSimpleName();
    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;

    private FloatingActionButton shareButton;
    private FloatingActionButton saveButton;
    private FloatingActionButton setAsButton;

    /**
     * Image numbers from the arguments; the adapter shows one page per entry.
     */
    private ArrayList<Integer> images;
    /**
     * Start page from the arguments, used once to position the pager.
     */
    private int position = 0;
    AlertDialog progressDialog;
    /**
     * Folder appended to the public DCIM directory; all three file writes go there.
     */
    public static String SAVE_FOLDER="/NewFolder/";
    /**
     * Fixed file names, so each set-as or share overwrites the previous temporary file.
     */
    public static String WALL_TEMP_NAME="Newwalltemp";
    public static String SHARE_TEMP_NAME="Newsharetemp";



    /**
     * Sets no arguments, so the caller must supply a bundle with images and position before the
     * fragment is shown, or getArguments() in onCreateView returns null.
     */
    static ImageSliderFragment newInstance() {
        return new ImageSliderFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_slider, container, false);
        // Loading dialog that cannot be dismissed by a touch outside it; its cancel listener does
        // nothing.
        progressDialog = new LoadingDialog(getActivity(), R.style.Custom);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {

            }
        });
        viewPager = view.findViewById(R.id.viewpager);

        shareButton = view.findViewById(R.id.share);
        saveButton = view.findViewById(R.id.save);
        setAsButton = view.findViewById(R.id.set_as);

        shareButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        setAsButton.setOnClickListener(clickListener);

        // Unchecked cast: the images argument must be an ArrayList of Integer stored as
        // Serializable, and a missing position yields 0.
        images = (ArrayList<Integer>) getArguments().getSerializable("images");
        position = getArguments().getInt("position");
        // The adapter is attached before the start page is set, because ViewPager ignores
        // setCurrentItem while it has no adapter or no pages.
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The listener is attached before setCurrentPage, so jumping to a non-zero start page is
        // reported as a selection and also goes through showInterstitialEvery14.
        viewPager.addOnPageChangeListener(pageChangeListener);
        AdsManager.loadBannerInView(requireActivity(), view);
        setCurrentPage(position);
        networkChecker = new NetworkChecker(getActivity());
        // Network state is sampled once when the view is created and not refreshed.
        networkAvailable = networkChecker.check();
        SharedPreferences pref =  getActivity().getSharedPreferences("Ads_File", Context.MODE_PRIVATE);
        // Ad settings come from the Ads_File preferences; any missing key falls back to the text
        // No name defined.
        bannerAdId=pref.getString("ABanner","No name defined");
        interstitialAdId=pref.getString("AInterstitial","No name defined");
        appId=pref.getString("AppID","No name defined");

        return view;

    }

    /**
     * Every page selection, whether by swipe or by setCurrentItem, goes to
     * AdsManager.showInterstitialEvery14 before the handler.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            AdsManager.showInterstitialEvery14(requireActivity());
            ImageSliderFragment.this.onPageSelectedHandler(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };
    /**
     * Only looks the entry up; a position outside images throws IndexOutOfBoundsException.
     */
    private void onPageSelectedHandler(final int position) {
        Integer image = images.get(position);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.save:
                    // Storage access is checked on every tap. Without it, the tap only starts the
                    // permission prompt, and after a grant the user has to tap again because
                    // nothing repeats the action.
                    int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        // Asked through this fragment, so the answer reaches its onRequestPermissionsResult
                        // under request code 0.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        // Unlike the other two buttons this returns, so no interstitial follows
                        // the permission prompt here.
                        return;
                    }
                    Toast.makeText(getActivity(), getResources().getString(R.string.wait_plz), Toast.LENGTH_SHORT).show();
                    // Page index plus one names the drawable, so on page 0 this decodes b1 and
                    // writes a1.png. The index picks the file, not the number held in images.
                    saveWallpaperBitmap(loadBitmap(viewPager.getCurrentItem()+1),viewPager.getCurrentItem()+1);
                    break;
                case R.id.set_as:
                    permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        // Break, not return, so the interstitial at the end still runs after the
                        // prompt is requested.
                        break;
                    }
                    Toast.makeText(getActivity(), getResources().getString(R.string.wait_plz), Toast.LENGTH_SHORT).show();
                    // Same index-plus-one rule as save: page 2 decodes b3.
                    setAsWallpaper(loadBitmap(viewPager.getCurrentItem()+1));
                    break;
                case R.id.share:
                    permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        break;
                    }
                    Toast.makeText(getActivity(), getResources().getString(R.string.wait_plz), Toast.LENGTH_SHORT).show();
                    // Decodes the same bitmap, writes it to the share temp file and then opens the
                    // share chooser.
                    saveShareBitmap(loadBitmap(viewPager.getCurrentItem()+1));
                    break;
                // Views other than the three buttons leave without showing an ad.
                default:
                    return;
            }
            // Reached after each tap that did not return early, including set-as and share taps
            // that only requested the permission.
            AdsManager.showInterstitial(requireActivity());
        }
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:

                // Re-reads the permission state instead of using grantResults.
                int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // If write access is still denied after the prompt, a second request asks for read
                // access through the activity, so its answer does not come back here.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                }
                break;
            default:
                // Other request codes get the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    /**
     * Results of the chooser requests 200 and 300 arrive here and are ignored.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
    }private void shareImageFile(File file) {


        Uri uri;
        // Above API 23 a FileProvider content URI is used, since newer versions reject file URIs
        // handed to other apps. The authority must match the provider declared in the manifest.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(
                    getContext(),
                    "com.valberex.wallpaper_HD.provider", //(use your app signature + ".provider" )
                    file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setDataAndType(uri, "image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, "");
        // The text extra carries a Play Store link built from this app's package name.
        share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Started for result under code 300, which onActivityResult takes no action on.
        this.startActivityForResult(Intent.createChooser(share, getResources().getString(R.string.share_image)), 300);
    }

    /**
     * Writes the bitmap as a PNG to the fixed share temp file, queues a media scan and shares the
     * file. Any error, including a null bitmap, is caught and only printed, so the chooser does
     * not open in that case.
     */
    private void saveShareBitmap(Bitmap bitmap){

        try {
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + SAVE_FOLDER);
            // The mkdirs result is not checked; if the folder cannot be made, opening the stream
            // throws and is caught below.
            file.mkdirs();
            //================= delete original

            File f1 = new File(file, SHARE_TEMP_NAME +".png");
            if (f1.exists()) f1.delete();
            //================= Save New

            File f = new File(file, SHARE_TEMP_NAME +".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
            // Tell the media scanner about the new file so that it is
            // immediately available to the user.
            MediaScannerConnection.scanFile(getContext(),
                    new String[]{f.toString()}, null,
                    new OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });

            // The scan runs asynchronously, so sharing does not wait for it.
            shareImageFile(f);


        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Jumps without animation, then calls the handler with the field, which onCreateView set to
     * the same value it passes in.
     */
    private void setCurrentPage(final int position) {
        viewPager.setCurrentItem(position, false);
        onPageSelectedHandler(this.position);
    }
    /**
     * Saves as a plus i plus .png in the DCIM folder, so i = 4 gives a4.png, replacing any earlier
     * copy. The saved toast shows only if the write succeeds; any failure is just printed.
     */
    public void saveWallpaperBitmap(Bitmap bitmap,int i){

        try {
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + SAVE_FOLDER);
            file.mkdirs();
            //================= delete original

            File f1 = new File(file, "a" + i +".png");
            if (f1.exists()) f1.delete();
            //================= Save New

            File f = new File(file, "a" + i +".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
            // Tell the media scanner about the new file so that it is
            // immediately available to the user.
            MediaScannerConnection.scanFile(getActivity(),
                    new String[]{f.toString()}, null,
                    new OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            Toast.makeText(getActivity(), getResources().getString(R.string.saved), Toast.LENGTH_SHORT).show();

        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a full-quality JPEG to the wall temp file, queues a media scan and
     * opens a chooser of apps that accept ACTION_ATTACH_DATA.
     */
    public void setAsWallpaper(Bitmap bitmap){
        Uri uri=null;
        File f=null;
        try {
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + SAVE_FOLDER);
            file.mkdirs();
            //================= delete original
            File f1 = new File(file, WALL_TEMP_NAME +".jpg");
            if (f1.exists()) f1.delete();
            //================= Save New
            f = new File(file, WALL_TEMP_NAME +".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
            // Tell the media scanner about the new file so that it is
            // immediately available to the user.
            MediaScannerConnection.scanFile(getContext(),
                    new String[]{f.toString()}, null,
                    new OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });


        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        // The URI is built after the try block from f, using the same API split as shareImageFile.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {

            uri = FileProvider.getUriForFile( getContext(), "com.valberex.wallpaper_HD.provider", f);

        }else uri=Uri.fromFile(f);
        Intent attach = new Intent(Intent.ACTION_ATTACH_DATA);
        attach.setDataAndType(uri, "image/jpg");
        // The mime type is also passed as an extra, in addition to the intent type.
        attach.putExtra("mimeType", "image/jpg");
        attach.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser title is empty, and the result under request code 200 is ignored by
        // onActivityResult.
        startActivityForResult(Intent.createChooser(attach, ""), 200);
    }

    /**
     * Looks up the drawable b plus i by name at run time, so i = 5 resolves b5.
     */
    public Bitmap loadBitmap(int i) {
        int resID = getResources().getIdentifier("b"+i, "drawable", getActivity().getPackageName());
        BitmapFactory.Options op = new BitmapFactory.Options();
        // Decodes at the resource's stored size with no density scaling, in full 32-bit ARGB.
        op.inScaled = false;
        op.inDither = false;
        op.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeResource(getResources(),resID, op);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, to make it full screen
        // without a title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

    }
    NetworkChecker networkChecker;

    Boolean networkAvailable=false;
    String bannerAdId;
    String interstitialAdId;
    String appId;
    public int PAGE_LIMIT = 20;

    /**
     * Builds one page view per entry of images; the ViewPager creates and destroys pages as the
     * user swipes.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        ImagePagerAdapter() {
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // matches them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The inflater is fetched again on each call.
            inflater = (LayoutInflater) ImageSliderFragment.this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewLayout = inflater.inflate(R.layout.image_fullscreen_preview, container, false);
            ImageView imageViewPreview = viewLayout.findViewById(R.id.image_preview);
            // The number stored at this position names the drawable: images [3, 7] at position 1
            // loads b7.
            String drawableName = "b" + images.get(position);
            int rid = ImageSliderFragment.this.getResources().getIdentifier(drawableName, "drawable", ImageSliderFragment.this.getActivity().getPackageName());
            // A half-size thumbnail shows first, and with both caches off each page decodes its
            // image afresh when it is created.
            Glide.with(ImageSliderFragment.this.getActivity())
            .load(rid)
            .thumbnail(0.5f)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
                .into(imageViewPreview);
            // The page must be added to the container here; destroyItem removes the same view.
            container.addView(viewLayout);
            return viewLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
