/*
 * Builds a swipeable pager of status files for the tab MainActivity last selected. It lists one
 * folder, sorts it, keeps the files that tab accepts and numbers them from 1. MediaPagerAdapter
 * then gets the list in mode 0, and the pager opens at the intent's position. Once the pager is
 * set, a loaded interstitial from MainActivity is shown.
 */
package com.studio.zm.statussaver;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import adapters.MediaPagerAdapter;

import config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import models.StatusItem;

import sorting.FileComparator;

public class SwipeActivity extends AppCompatActivity {

    /**
     * Raw list of StatusItem objects, cleared on each onCreate before it is refilled.
     */
    public final ArrayList mediaItems = new ArrayList();
    public File[] files;
    /**
     * Static, so its value is shared across instances; a launch without extras reuses the last
     * position.
     */
    public static int startPosition = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_swipe);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startPosition = extras.getInt("position", 0);
        }

        ViewPager viewPager = findViewById(R.id.viewPager2);

        FragmentManager manager = this.getSupportFragmentManager();

        mediaItems.clear();
        String url;
        // Images and videos come from the statuses folder, everything else from the download folder.
        if (MainActivity.selectedTab == 0 || MainActivity.selectedTab == 1) {
            url = Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.folderPath + "Media/.Statuses/";
        } else {
            url = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status Saver/Download/";
        }
        // listFiles returns null when the folder is missing or unreadable. Arrays.sort then
        // throws, the catch below takes it, and the pager gets an empty list.
        files = new File(url).listFiles();

        try {
            Arrays.sort(files, new FileComparator(6, this));

            int i = 0;
            // Only kept files are counted. On tab 0 with sorted files a.jpg, b.mp4, c.jpg, a.jpg
            // is numbered 1 and c.jpg is numbered 2.
            int count = 1;
            while (i < files.length) {
                File file = files[i];
                StatusItem item = new StatusItem();
                item.uri = Uri.fromFile(file);
                if (MainActivity.selectedTab == 0) {
                    // The suffix test runs on the URI string and is case-sensitive, so a file
                    // ending in ".JPG" is skipped.
                    if (item.uri.toString().endsWith(".jpg")) {
                        item.number = "" + (count);
                        count++;
                        item.path = files[i].getAbsolutePath();
                        item.fileName = file.getName();
                        mediaItems.add(item);
                    }
                } else if (MainActivity.selectedTab == 1) {
                    if (item.uri.toString().endsWith(".mp4")) {
                        item.number = "" + (count);
                        count++;
                        item.path = files[i].getAbsolutePath();
                        item.fileName = file.getName();
                        mediaItems.add(item);
                    }
                } else if (MainActivity.selectedTab == 2) {
                    item.number = "" + (count);
                    count++;
                    item.path = files[i].getAbsolutePath();
                    item.fileName = file.getName();
                    mediaItems.add(item);
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        MediaPagerAdapter adapter = new MediaPagerAdapter(manager, mediaItems, 0);

        viewPager.setAdapter(adapter);
        // startPosition indexes the filtered list, not the folder listing.
        viewPager.setCurrentItem(startPosition);
        viewPager.setOffscreenPageLimit(0);
        try {
            if (MainActivity.interstitialAd.isAdLoaded()) {
                MainActivity.interstitialAd.show();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
