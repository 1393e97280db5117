/*
 * Builds the main screen: it sets the layout, fills its banner, counts the drawables named b1, b2
 * and so on, and opens ImageSliderFragment as a dialog over that list, starting at the first page.
 */
package com.valberex.wallpaper_HD.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.valberex.wallpaper_HD.R;
import com.valberex.wallpaper_HD.adapter.AdsManager;

import java.util.ArrayList;

/**
 * The main screen: its banner below, and the wallpaper slider over every wallpaper b1..bN.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdsManager.loadBanner(this);

        // Wallpaper numbers 1..N in order, so page index i shows b(i + 1).
        ArrayList<Integer> images = new ArrayList<>();
        // getIdentifier gives 0 for the first missing name, so the count stops at the first gap:
        // b1, b2 and b4 give the list [1, 2], and b4 is never shown.
        while (getResources().getIdentifier("b" + (images.size() + 1), "drawable", getPackageName()) != 0) {
            images.add(images.size() + 1);
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable("images", images);
        arguments.putInt("position", 0);
        ImageSliderFragment fragment = ImageSliderFragment.newInstance();
        fragment.setArguments(arguments);
        fragment.show(getSupportFragmentManager(), "slider");
    }
}
