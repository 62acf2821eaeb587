package tasks;

import com.studio.zm.statussaver.MainActivity;

import adsdk.AdRequestData;
import adsdk.BannerView;
import app.statussaver.AdRequestBuilder;

/**
 * Posted by MainActivity once its banner container is in place: puts a new banner into the
 * container, keeps it in bannerView (which the activity pauses, resumes and destroys), sizes it
 * with computeAdSize and loads it with a new request.
 */
public final class PostedTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public PostedTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BannerView bannerView = new BannerView(activity);
        activity.bannerView = bannerView;
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(bannerView);
        // The size is taken once the banner sits in the container, whose width computeAdSize reads.
        bannerView.setAdSize(activity.computeAdSize());
        bannerView.loadAd(new AdRequestData(new AdRequestBuilder(24)));
    }
}
