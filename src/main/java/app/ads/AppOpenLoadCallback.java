/*
 * Hands a successfully loaded app-open ad back to its AppOpenManager and stamps loadTime with the
 * current epoch milliseconds for the manager's four-hour freshness check. A failed load leaves the
 * manager unchanged.
 */
package app.ads;

import adsdk.AdLoadCallback;
import adsdk.AppOpenAd;
import adsdk.LoadAdError;

import java.util.Date;

public final class AppOpenLoadCallback extends AdLoadCallback {
    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) { }

    @Override
    public final void onAdLoaded(Object ad) {
        manager.appOpenAd = (AppOpenAd) ad;
        manager.loadTime = new Date().getTime();
    }
}
