package app.ads;

import android.util.Log;

import com.studio.zm.statussaver.MainActivity;

import interstitial.InterstitialHandle;

public final class InterstitialLoadCallback extends b2.a_2 {
    @Override
    public final void b(Z1.j_2 loadAdError) {
        Log.i("ContentValues", loadAdError.b);
        // On failure the static ad is nulled, so callers see no ad rather than a stale one.
        MainActivity.interstitialAd = null;
    }

    @Override
    public final void d(Object ad) {
        MainActivity.interstitialAd = (InterstitialHandle) ad;
        Log.i("ContentValues", "onAdLoaded");
        InterstitialHandle loadedAd = MainActivity.interstitialAd;
        AdShowCallback showCallback = new AdShowCallback();
        loadedAd.setFullScreenContentCallback(showCallback);
    }
}
