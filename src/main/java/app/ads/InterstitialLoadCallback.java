/*
 * Puts the result of an interstitial load into the static MainActivity.interstitialAd. On success
 * that is the loaded ad, with an AdShowCallback attached. On failure it is null, and the error
 * message is logged.
 */
package app.ads;

import android.util.Log;

import com.studio.zm.statussaver.MainActivity;

import adsdk.AdLoadCallback;
import adsdk.LoadAdError;
import interstitial.InterstitialHandle;

public final class InterstitialLoadCallback extends AdLoadCallback {
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("ContentValues", loadAdError.message);
        MainActivity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(Object ad) {
        MainActivity.interstitialAd = (InterstitialHandle) ad;
        Log.i("ContentValues", "onAdLoaded");
        MainActivity.interstitialAd.setFullScreenContentCallback(new AdShowCallback());
    }
}
