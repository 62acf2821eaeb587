package app.statussaver;

import android.view.View;

/** The saved tab's empty-view Refresh button (kind 2): lists the saved statuses again. */
public final class StatusClickListener implements View.OnClickListener {
    public final int kind;
    public final StatusListFragment fragment;

    public StatusClickListener(StatusListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.refreshList();
    }
}
