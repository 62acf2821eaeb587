/*
 * Process-wide startup: initializes the ads SDK with a status logger and creates the
 * AppOpenManager only for Play Store installs.
 */
package com.studio.zm.statussaver;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import app.ads.AdapterStatusLogger;
import app.ads.AppOpenManager;

public class MyApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, new AdapterStatusLogger(1));

        try {
            // A null installer name makes equals throw; the catch prints it and skips the manager.
            String installSource = getPackageManager().getInstallerPackageName(getPackageName());
            if (installSource.equals("com.android.vending")) {
                new AppOpenManager(this);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
