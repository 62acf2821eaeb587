/*
 * Stands in for the ads SDK's app-open ad (AppOpenAd). No network: a load (a) delivers an ad on
 * the main thread. show tells the content callback the ad was shown (or that it failed, with no
 * activity or when already shown); the user closing it is dismiss, which tells it the ad was
 * dismissed.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adsdk.AdRequestData;

public class e6 {
    private Z1.q_2 contentCallback;
    private boolean shown;
    private boolean showing;

    private e6() { }

    /** Loads an app-open ad. */
    public static void a(Context context, String adUnitId, AdRequestData request, b2.a_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.d(new e6()));
    }

    public void setFullScreenContentCallback(Z1.q_2 callback) {
        this.contentCallback = callback;
    }

    public void show(Activity activity) {
        if (activity == null || shown) {
            if (contentCallback != null) contentCallback.c();
            return;
        }
        shown = true;
        showing = true;
        if (contentCallback != null) contentCallback.e();
    }

    /** The user closes the shown ad. */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (contentCallback != null) contentCallback.a();
    }
}
