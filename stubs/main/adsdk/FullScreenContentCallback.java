/*
 * Stands in for the ads SDK's full-screen content callback (FullScreenContentCallback): the ad was
 * dismissed, it failed to show, or it was shown.
 */
package adsdk;

public abstract class FullScreenContentCallback {
    /** The ad was dismissed. */
    public void onAdDismissedFullScreenContent() { }

    /** The ad failed to show. */
    public void onAdFailedToShowFullScreenContent() { }

    /** The ad was shown. */
    public void onAdShowedFullScreenContent() { }
}
