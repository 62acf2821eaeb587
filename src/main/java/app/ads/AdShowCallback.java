package app.ads;

import Z1.q_2;

import android.util.Log;

import com.studio.zm.statussaver.MainActivity;

public final class AdShowCallback extends q_2 {
    @Override
    public final void a() {
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public final void c() {
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public final void e() {
        // Clears the static ad once it is shown, so the next show needs a fresh load.
        MainActivity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
