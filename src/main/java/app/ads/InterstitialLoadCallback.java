package app.ads;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.ka;
import com.studio.zm.statussaver.MainActivity;

import g2.J_2;
import g2.s_2;

public final class InterstitialLoadCallback extends b2.a_2 {
    @Override
    public final void b(Z1.j_2 loadAdError) {
        Log.i("ContentValues", loadAdError.b);
        // On failure the static ad is nulled, so callers see no ad rather than a stale one.
        MainActivity.interstitialAd = null;
    }

    @Override
    public final void d(Object ad) {
        MainActivity.interstitialAd = (l2.a_2) ad;
        Log.i("ContentValues", "onAdLoaded");
        l2.a_2 loadedAd = MainActivity.interstitialAd;
        AdShowCallback showCallback = new AdShowCallback();
        ka adImpl = (ka) loadedAd;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            J_2 client = adImpl.c;
            // The show callback is registered only when the remote client exists. Otherwise
            // registration is skipped.
            if (client != null) {
                client.e1(new s_2(showCallback));
            }
        } catch (RemoteException e) {
            k2.h.i("#007 Could not call remote method.", e);
        }
    }
}
