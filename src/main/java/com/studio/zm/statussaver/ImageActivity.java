/*
 * Full-screen pager over one status list chosen from MainActivity's static state: selectedTab
 * selects image, video or saved statuses, and pageIndex sets the first page shown. The chosen list
 * is copied into mediaList and given to a MediaPagerAdapter, and an interstitial is shown on open
 * if one is held.
 */
package com.studio.zm.statussaver;

import app.statussaver.ImageStatusFragment;
import app.statussaver.VideoStatusFragment;
import app.statussaver.StatusListFragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import interstitial.InterstitialHandle;

import adapters.MediaPagerAdapter;

public class ImageActivity extends AppCompatActivity {
    public ArrayList mediaList;
    /**
     * Static, so other classes can read it after onCreate; true only on API 30 or higher when
     * selectedTab is not 2.
     */
    public static Boolean scopedStorage;
    public ViewPager viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe);
        boolean scopedStorageSupported = MainActivity.isScopedStorageSupported();
        scopedStorage = Boolean.valueOf(scopedStorageSupported && MainActivity.selectedTab != 2);
        this.viewPager = findViewById(R.id.viewPager2);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // addAll copies references into a new list, so later changes to the fragments' static
        // lists do not change the pager's items.
        this.mediaList = new ArrayList();
        if (MainActivity.selectedTab == 0) {
            if (!ImageStatusFragment.items.isEmpty()) {
                this.mediaList.addAll(ImageStatusFragment.items);
            }
        } else if (MainActivity.selectedTab == 1) {
            if (!VideoStatusFragment.items.isEmpty()) {
                this.mediaList.addAll(VideoStatusFragment.items);
            }
        } else if (!StatusListFragment.savedStatuses.isEmpty()) {
            this.mediaList.addAll(StatusListFragment.savedStatuses);
        }
        MediaPagerAdapter adapter = new MediaPagerAdapter(supportFragmentManager, this.mediaList, 1);
        this.viewPager.setAdapter(adapter);
        this.viewPager.setCurrentItem(MainActivity.pageIndex, false);
        try {
            InterstitialHandle ad = MainActivity.interstitialAd;
            if (ad != null) {
                ad.show(this);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
