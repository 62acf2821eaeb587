/*
 * Tracks the app's visible activity and, whenever the whole process comes to the foreground,
 * either shows the held ad over that activity or requests a new one. The constructor registers one
 * instance for per-activity callbacks, which keep currentActivity current, and as a process
 * lifecycle observer, whose ON_START event drives onStart. onStart shows an ad only when the
 * static isShowingAd flag is false and isAdAvailable passes; otherwise it calls loadAd. loadAd
 * returns early while a fresh ad is held.
 */
package com.studio.zm.statussaver;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.AppOpenContentCallback;
import ads.AppOpenLoadCallback;

import com.google.android.gms.internal.ads.za;

import f.x0_2;

import f4.f_2;

import i5.b_2;

import java.util.Date;

import o4.g0_2;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public za appOpenAd = null;
    public AppOpenLoadCallback loadCallback;
    public Activity currentActivity;
    public long loadTime = 0;
    public static boolean isShowingAd = false;
    public final MyApplication myApplication;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        // The activity callbacks registered here feed currentActivity, which onStart uses as the
        // activity to show over.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        // A new load callback is created for each request, and the field holds only the latest
        // one.
        loadCallback = new AppOpenLoadCallback(this);
        f_2 request = new f_2(new x0_2(18));
        za.a(myApplication, "ca-app-pub-0000000000000000/0000000000", request, loadCallback);
    }

    // A loaded ad is only used within four hours of loading.
    public final boolean isAdAvailable() {
        // Worked example: an ad loaded 14,400,001 ms ago fails the test, because the limit is 1000
        // * 60 * 240 = 14,400,000 ms.
        return appOpenAd != null && (new Date().getTime() - loadTime < 1000 * 60 * 240);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Both conditions must hold; a fresh ad is not shown again while isShowingAd is true.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            AppOpenContentCallback fullScreenContentCallback =
                    new AppOpenContentCallback(0, this);
            appOpenAd.b.s = fullScreenContentCallback;
            // Shows the ad over the current activity.
            try {
                appOpenAd.a.q2(new b_2(currentActivity), appOpenAd.b);
            } catch (RemoteException e) {
                // A failed remote call is only logged; nothing here requests a replacement.
                g0_2.l("#007 Could not call remote method.", e);
            }

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // An absent or expired ad starts a request here, so a later ON_START can find one
            // ready. If the ad is fresh but isShowingAd is true, loadAd returns at once.
            loadAd();
        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Both the started and the resumed callbacks set the field, so it follows the latest
        // activity to come forward.
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {}

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the field, even one that was not current, so onStart can
        // see null until another activity starts.
        currentActivity = null;
    }
}
