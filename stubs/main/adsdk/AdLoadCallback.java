/*
 * Stands in for the ads SDK's load callback (AdLoadCallback): onAdFailedToLoad is called when a
 * load fails, onAdLoaded with the loaded ad.
 */
package adsdk;

public abstract class AdLoadCallback {
    /** The load failed. */
    public void onAdFailedToLoad(LoadAdError loadAdError) { }

    /** The ad loaded. */
    public void onAdLoaded(Object ad) { }
}
