package com.studio.zm.statussaver;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import adapters.MediaPagerAdapter;
import app.statussaver.StatusLists;

import java.util.ArrayList;

/**
 * The same pager as SwipeActivity, but StatusLists.copyOf supplies the items, given the tab index plus one, and
 * the adapter gets mode 1.
 */
public class SwipeActivityNew extends AppCompatActivity {

    public ArrayList mediaItems = new ArrayList();
    public static int startPosition = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_swipe);

        startPosition = getIntent().getExtras().getInt("position", 0);

        ViewPager viewPager = findViewById(R.id.viewPager2);

        FragmentManager manager = this.getSupportFragmentManager();

        mediaItems.clear();
        // The returned list replaces the field, so the items come only from StatusLists.copyOf.
        mediaItems = StatusLists.copyOf(this, MainActivity.selectedTab + 1);

        MediaPagerAdapter adapter = new MediaPagerAdapter(manager, mediaItems, 1);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startPosition);
        viewPager.setOffscreenPageLimit(0);
        // A null interstitialAd is caught here, and the ad shows only once it has loaded.
        try {
            if (MainActivity.interstitialAd.isAdLoaded()) {
                MainActivity.interstitialAd.show();
            }
            
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
