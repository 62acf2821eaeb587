/*
 * Stands in for the ads SDK's entry point (MobileAds.initialize). No network: initialisation
 * completes at once and the listener is called on the main thread with a ready status.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adsdk.InitializationStatus;
import app.ads.AdapterStatusLogger;

public final class MobileAds {
    private MobileAds() { }

    /** Starts the SDK; the listener receives the initialisation status once it completes. */
    public static void initialize(Context context, AdapterStatusLogger listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.logAdapterStatuses(new InitializationStatus()));
    }
}
