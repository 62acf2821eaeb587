package app.statussaver;

import android.content.Context;

import java.util.ArrayList;

/** Supplies SwipeActivityNew's items: a copy of the list of a tab, as ImageActivity copies it. */
public final class StatusLists {
    /** kind 1: the image statuses, 2: the video statuses, anything else: the saved statuses. */
    public static ArrayList copyOf(Context context, int kind) {
        if (kind == 1) {
            return new ArrayList(ImageStatusFragment.items);
        } else if (kind == 2) {
            return new ArrayList(VideoStatusFragment.items);
        }
        return new ArrayList(StatusListFragment.savedStatuses);
    }
}
