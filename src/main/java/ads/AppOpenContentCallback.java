package ads;

import app.ads.AppOpenManager;

/**
 * Content callback of the app-open ad. Shown marks an ad as showing, so onStart shows no other;
 * dismissed or failed clears the ad and the flag and loads the next one.
 */
public final class AppOpenContentCallback extends Z1.q_2 {
    public final AppOpenManager manager;

    public AppOpenContentCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void a() {
        manager.appOpenAd = null;
        AppOpenManager.isAdShowing = false;
        manager.loadAd();
    }

    @Override
    public final void c() {
        manager.appOpenAd = null;
        AppOpenManager.isAdShowing = false;
        manager.loadAd();
    }

    @Override
    public final void e() {
        AppOpenManager.isAdShowing = true;
    }
}
