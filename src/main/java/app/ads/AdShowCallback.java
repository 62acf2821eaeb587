/*
 * Logs each full-screen ad event, and once an ad has been shown it clears the shared static
 * MainActivity.interstitialAd, dropping the reference to the ad that was just shown.
 */
package app.ads;

import adsdk.FullScreenContentCallback;

import android.util.Log;

import com.studio.zm.statussaver.MainActivity;

public final class AdShowCallback extends FullScreenContentCallback {
    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        MainActivity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
