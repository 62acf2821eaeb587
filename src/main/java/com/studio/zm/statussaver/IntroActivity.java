/*
 * Three-slide onboarding screen that MainActivity starts while the "appIntro" preference is true.
 * Done and Skip behave the same: each clears MainActivity.showIntro, writes that false value under
 * "appIntro" and finishes, so later launches of MainActivity do not start the intro again.
 */
package com.studio.zm.statussaver;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro;
import com.github.appintro.AppIntroFragment;

public class IntroActivity extends AppIntro {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three slides share one background color resource; only the title, text and image
        // differ.
        AppIntroFragment firstFragment   = AppIntroFragment.newInstance("Step 1", "First view your Recent Updated Statuses. Make sure the video status has completed its loading.\n", R.drawable.intro_slide_1, getResources().getColor(R.color.intro_background));
        AppIntroFragment secondFragment  = AppIntroFragment.newInstance("Step 2", "Then open Status Saver App and pull down to refresh. Your recent updates are now synchronized with Status Saver. ", R.drawable.intro_slide_2, getResources().getColor(R.color.intro_background));
        AppIntroFragment thirdFragment   = AppIntroFragment.newInstance("Ready To Go", "You can also select Statuses, GB Statuses and Business Statuses.", R.drawable.intro_slide_3, getResources().getColor(R.color.intro_background));

        addSlide(firstFragment);
        addSlide(secondFragment);
        addSlide(thirdFragment);
    }

    @Override
    public final void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // The static is set first because its value is what gets written to preferences below.
        MainActivity.showIntro = false;
        SharedPreferences sharedPreferences = getSharedPreferences("appIntro", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sharedPreferences.edit();
        mEditor.putBoolean("appIntro", MainActivity.showIntro);
        // apply writes to disk in the background and returns at once; the in-memory preferences
        // already hold false, so a later read in this process sees it.
        mEditor.apply();
        finish();
    }

    @Override
    public final void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        MainActivity.showIntro = false;
        SharedPreferences sharedPreferences = getSharedPreferences("appIntro", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sharedPreferences.edit();
        mEditor.putBoolean("appIntro", MainActivity.showIntro);
        mEditor.apply();
        finish();
    }


    @Override
    public final void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        // Only delegates; slide changes need no extra handling.
        super.onSlideChanged(oldFragment, newFragment);
    }
}
