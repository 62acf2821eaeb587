/*
 * Stands in for what the ads SDK's full-screen ads (the interstitial and the app-open ad) share: show
 * tells the content callback the ad was shown (or that it failed, with no activity or when already
 * shown); the user closing it is dismiss, which tells it the ad was dismissed.
 */
package adsdk;

import android.app.Activity;

public class FullScreenAd {
    private FullScreenContentCallback contentCallback;
    protected boolean shown;
    private boolean showing;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.contentCallback = callback;
    }

    public void show(Activity activity) {
        if (activity == null || shown) {
            if (contentCallback != null) contentCallback.onAdFailedToShowFullScreenContent();
            return;
        }
        shown = true;
        showing = true;
        if (contentCallback != null) contentCallback.onAdShowedFullScreenContent();
    }

    /** The user closes the shown ad. */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (contentCallback != null) contentCallback.onAdDismissedFullScreenContent();
    }
}
