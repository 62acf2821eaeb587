/*
 * Stands in for the ads SDK's interstitial ad (InterstitialAd). No network: a load delivers an ad
 * on the main thread. Showing and dismissing: see FullScreenAd.
 */
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adsdk.AdLoadCallback;
import adsdk.AdRequestData;
import adsdk.FullScreenAd;

public class InterstitialHandle extends FullScreenAd {
    private final Context context;

    private InterstitialHandle(Context context) {
        this.context = context;
    }

    public static void load(Context context, String adUnitId, AdRequestData request, AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialHandle(context)));
    }

    /** True until the ad has been shown: an ad shows once. */
    public boolean isAdLoaded() {
        return !shown;
    }

    /** Shows the ad over the activity it was loaded for. */
    public void show() {
        show(context instanceof Activity ? (Activity) context : null);
    }
}
