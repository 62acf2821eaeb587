/*
 * Stands in for the ads SDK's interstitial ad (InterstitialAd). No network: a load delivers an ad
 * on the main thread. show tells the content callback the ad was shown (or that it failed, with no
 * activity or when already shown); the user closing it is dismiss, which tells it the ad was
 * dismissed.
 */
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adsdk.AdRequestData;

public class InterstitialHandle {
    private final Context context;
    private Z1.q_2 contentCallback;
    private boolean shown;
    private boolean showing;

    private InterstitialHandle(Context context) {
        this.context = context;
    }

    public static void load(Context context, String adUnitId, AdRequestData request, b2.a_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.d(new InterstitialHandle(context)));
    }

    public void setFullScreenContentCallback(Z1.q_2 callback) {
        this.contentCallback = callback;
    }

    /** True until the ad has been shown: an ad shows once. */
    public boolean isAdLoaded() {
        return !shown;
    }

    /** Shows the ad over the activity it was loaded for. */
    public void show() {
        show(context instanceof Activity ? (Activity) context : null);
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
