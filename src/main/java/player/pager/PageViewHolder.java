/*
 * Wraps one pager page's item view in the base view holder, adding no state of its own.
 */
package player.pager;

import android.view.View;

import recycler.BaseViewHolder;

public final class PageViewHolder extends BaseViewHolder {
    public static final int DEFAULT_TYPE = 0;

    public PageViewHolder(View itemView) {
        super(itemView);
    }
}
