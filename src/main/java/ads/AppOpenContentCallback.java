package ads;

import adsdk.FullScreenContentCallback;
import app.ads.AppOpenManager;

/**
 * Content callback of the app-open ad. Shown marks an ad as showing, so onStart shows no other;
 * dismissed or failed clears the ad and the flag and loads the next one.
 */
public final class AppOpenContentCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenContentCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.isAdShowing = false;
        manager.loadAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.isAdShowing = false;
        manager.loadAd();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AppOpenManager.isAdShowing = true;
    }
}
