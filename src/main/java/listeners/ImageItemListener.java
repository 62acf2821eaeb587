/*
 * Turns the taps and long presses reported by RecyclerItemClickListener into selection changes on
 * one grid fragment. A long press is the only way into selecting: it sets the fragment's flag and
 * stores the started action mode in ActionModeHolder, which RecyclerItemClickListener checks to
 * hold back finger lifts. A tap before that flag is set changes nothing here.
 */
package listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.gallery.ActionModeHolder;
import app.statussaver.ActionModeCallback;
import app.statussaver.ImageStatusFragment;
import app.statussaver.StatusListFragment;
import app.statussaver.VideoStatusFragment;
import recycler.RecyclerItemClickListener;

/**
 * Selection in the three grids: kind 0 VideoStatusFragment, 1 ImageStatusFragment, anything else
 * StatusListFragment. A long press starts the selection mode and selects the item; while selecting,
 * a tap selects or deselects the item.
 */
public final class ImageItemListener implements RecyclerItemClickListener.OnItemClickListener {
    public final Fragment fragment;
    public final int kind;

    public ImageItemListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // The fragment is cast by the kind given at construction; a fragment of another class
        // throws ClassCastException.
        switch (kind) {
            case 0:
                VideoStatusFragment videoStatusFragment = (VideoStatusFragment) fragment;
                if (videoStatusFragment.selecting) {
                    VideoStatusFragment.toggleSelection(videoStatusFragment, position);
                }
                return;
            case 1:
                ImageStatusFragment imageStatusFragment = (ImageStatusFragment) fragment;
                if (imageStatusFragment.selecting) {
                    ImageStatusFragment.toggleSelection(imageStatusFragment, position);
                }
                return;
            default:
                StatusListFragment statusListFragment = (StatusListFragment) fragment;
                if (statusListFragment.selectionMode) {
                    StatusListFragment.toggleSelection(statusListFragment, position);
                }
        }
    }

    @Override
    public final void onLongItemClick(View view, int position) {
        switch (kind) {
            case 0:
                VideoStatusFragment videoStatusFragment = (VideoStatusFragment) fragment;
                // Only the first long press starts the action mode. Later long presses just
                // toggle, so a long press on an already selected item deselects it.
                if (!videoStatusFragment.selecting) {
                    videoStatusFragment.selecting = true;
                    // ActionModeCallback numbers the grids differently: 1 for videos and 0 for
                    // images, the reverse of this listener's kinds. The saved grid is 2 in both.
                    ActionModeHolder.actionMode = fragment.getActivity().startActionMode(new ActionModeCallback(fragment, 1));
                }
                VideoStatusFragment.toggleSelection(videoStatusFragment, position);
                return;
            case 1:
                ImageStatusFragment imageStatusFragment = (ImageStatusFragment) fragment;
                if (!imageStatusFragment.selecting) {
                    imageStatusFragment.selecting = true;
                    // The image grid, with ActionModeCallback kind 0.
                    ActionModeHolder.actionMode = fragment.getActivity().startActionMode(new ActionModeCallback(fragment, 0));
                }
                ImageStatusFragment.toggleSelection(imageStatusFragment, position);
                return;
            default:
                StatusListFragment statusListFragment = (StatusListFragment) fragment;
                if (!statusListFragment.selectionMode) {
                    statusListFragment.selectionMode = true;
                    // The saved grid, with ActionModeCallback kind 2.
                    ActionModeHolder.actionMode = fragment.getActivity().startActionMode(new ActionModeCallback(fragment, 2));
                }
                StatusListFragment.toggleSelection(statusListFragment, position);
        }
    }
}
