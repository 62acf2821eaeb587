package app.ads;

import com.google.android.gms.internal.ads.e6;

import java.util.Date;

/**
 * Load callback for AppOpenManager. On success it writes the ad and its load time straight into
 * the manager's fields.
 */
public final class AppOpenLoadCallback extends b2.a_2 {
    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void b(Z1.j_2 loadAdError) { }

    @Override
    public final void d(Object ad) {
        AppOpenManager manager = this.manager;
        manager.appOpenAd = (e6) ad;
        // This timestamp starts the four-hour reuse window that loadAd and onStart check.
        manager.loadTime = new Date().getTime();
    }
}
