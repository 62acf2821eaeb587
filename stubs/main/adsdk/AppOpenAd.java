/*
 * Stands in for the ads SDK's app-open ad (AppOpenAd). No network: a load delivers an ad on
 * the main thread. Showing and dismissing: see FullScreenAd.
 */
package adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppOpenAd extends FullScreenAd {

    private AppOpenAd() { }

    /** Loads an app-open ad. */
    public static void load(Context context, String adUnitId, AdRequestData request, AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new AppOpenAd()));
    }
}
