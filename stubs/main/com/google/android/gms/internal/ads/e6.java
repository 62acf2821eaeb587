/*
 * Stands in for the ads SDK's app-open ad (AppOpenAd). No network: a load (a) delivers an ad on
 * the main thread. Showing and dismissing: see FullScreenAd.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adsdk.AdRequestData;
import adsdk.FullScreenAd;

public class e6 extends FullScreenAd {

    private e6() { }

    /** Loads an app-open ad. */
    public static void a(Context context, String adUnitId, AdRequestData request, b2.a_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.d(new e6()));
    }
}
