package app.gallery;

import android.view.ActionMode;

/** The selection mode in progress in any of the three lists, null when none is. */
public final class ActionModeHolder {
    public static ActionMode actionMode;
}
