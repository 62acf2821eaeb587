/*
 * Stands in for the ads SDK's base banner view (BaseAdView): a plain, empty view. A load sizes it
 * to its banner size; pause, resume and destroy follow the hosting activity.
 */
package adsdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BaseBannerView extends FrameLayout {
    private BannerSize adSize;
    private boolean paused;
    private boolean destroyed;

    public BaseBannerView(Context context) {
        super(context);
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public BannerSize getAdSize() {
        return adSize;
    }

    /** Loads the banner: the view takes its size (dp), no network. */
    public void loadAd(AdRequestData request) {
        if (destroyed || adSize == null) return;
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new FrameLayout.LayoutParams(
                adSize.width > 0 ? Math.round(adSize.width * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(adSize.height * density)));
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
