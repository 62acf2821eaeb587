/*
 * Stands in for the ads SDK's banner view (AdView): see BaseBannerView.
 */
package adsdk;

import android.content.Context;

public class BannerView extends BaseBannerView {
    public BannerView(Context context) {
        super(context);
    }
}
