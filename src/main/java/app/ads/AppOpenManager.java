/*
 * Loads an app-open ad and shows it each time the whole process comes to the foreground. The
 * constructor registers the instance for per-activity callbacks, which keep currentActivity up to
 * date. It also registers with ProcessLifecycleOwner, whose ON_START event runs onStart. onStart
 * shows the cached ad in currentActivity only if an ad is loaded, none is showing and it is under
 * four hours old. Otherwise it calls loadAd, whose AppOpenLoadCallback later fills appOpenAd and
 * loadTime.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.studio.zm.statussaver.MyApplication;

import ads.AppOpenContentCallback;
import adsdk.AdRequestData;
import adsdk.AppOpenAd;
import app.statussaver.AdRequestBuilder;

import java.util.Date;

public final class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public AppOpenAd appOpenAd = null;

    public AppOpenLoadCallback loadCallback;

    /**
     * Static, so all instances share it; while it is true, onStart loads instead of showing.
     */
    public static boolean isAdShowing = false;

    /**
     * Epoch milliseconds of the last successful load, 0 before any load.
     */
    public long loadTime = 0;
    public Activity currentActivity;

    public final MyApplication application;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void loadAd() {
        // A loaded ad is reused for at most four hours.
        if (appOpenAd != null && new Date().getTime() - loadTime < 14400000) return;
        loadCallback = new AppOpenLoadCallback(this);
        AdRequestBuilder builder = new AdRequestBuilder(24);
        AdRequestData request = new AdRequestData(builder);
        AppOpenAd.load(application, "ca-app-pub-0000000000000000/0000000000", request, loadCallback);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) { }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, not only the current one.
        currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) { }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) { }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Example: an ad loaded at loadTime 1,000 is stale from 14,401,000 on, because 14,401,000
        // − 1,000 = 14,400,000 ms (four hours) is not below the limit.
        if(isAdShowing || appOpenAd == null || new Date().getTime() - loadTime >= 14400000) {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        } else {
            Log.d("AppOpenManager", "Will show ad.");
            // A fresh callback bound to this manager is attached before each show.
            AppOpenContentCallback fullScreenContentCallback = new AppOpenContentCallback(this);
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        }
        Log.d("AppOpenManager", "onStart");
    }
}
