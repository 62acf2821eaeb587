/*
 * Drives the multi-select contextual action bar for three status lists, chosen by kind: 0 for
 * ImageStatusFragment, 1 for VideoStatusFragment, any other value for StatusListFragment.
 * onCreateActionMode picks the menu. onActionItemClicked saves or deletes, selects all, or shares,
 * working directly on the fragment's public selection lists and on the shared
 * ActionModeHolder.actionMode. onDestroyActionMode clears that shared field and the fragment's
 * selection. Save and delete copy the selection into selectedFiles before starting a background
 * task, because finishing the action mode replaces the selection list with a new empty one.
 */
package app.statussaver;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.studio.zm.statussaver.MainActivity;
import com.studio.zm.statussaver.R;

import app.gallery.ActionModeHolder;
import app.gallery.ImageAdapter;
import model.MediaItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActionModeCallback implements ActionMode.Callback {
    public final Fragment fragment;
    /**
     * Chooses the fragment type in every switch below; fragment must be of the matching type, or
     * the casts throw ClassCastException.
     */
    public final int kind;

    public ActionModeCallback(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Only assigned and used in the default branch.
        int menuRes;
        // Kinds 0 and 1 always get the status-selection menu; only other kinds look at
        // MainActivity.selectedTab.
        switch (this.kind) {
            case 0:
                actionMode.getMenuInflater().inflate(R.menu.menu_status_selection, menu);
                break;
            case 1:
                actionMode.getMenuInflater().inflate(R.menu.menu_status_selection, menu);
                break;
            default:
                MenuInflater menuInflater = actionMode.getMenuInflater();
                // For the saved-status list, selectedTab 2 selects a different menu.
                if (MainActivity.selectedTab == 2) {
                    menuRes = R.menu.menu_saved_selection;
                } else {
                    menuRes = R.menu.menu_status_selection;
                }
                menuInflater.inflate(menuRes, menu);
                break;
        }
        // Returning true lets the action mode start; false would cancel it.
        return true;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        AlertDialog.Builder builder;
        AlertDialog dialog;
        // Each branch returns true when it handled the item id and false for any other id, so the
        // click is left to the framework.
        switch (this.kind) {
            case 0:
                ImageStatusFragment imageStatusFragment = (ImageStatusFragment) this.fragment;
                if (menuItem.getItemId() == R.id.save) {
                    // The ids are copied now because actionMode.finish() below runs
                    // onDestroyActionMode, which swaps selectedIds for a new empty list;
                    // BackgroundTask kind 1 reads selectedFiles instead.
                    imageStatusFragment.selectedFiles.addAll(imageStatusFragment.selectedIds);
                    builder = new AlertDialog.Builder(imageStatusFragment.context);
                    builder.setView(new ProgressBar(imageStatusFragment.context));
                    builder.setTitle("Saving...");
                    // Not cancelable, so the dialog stays up until BackgroundTask's onPostExecute
                    // dismisses it.
                    builder.setCancelable(false);
                    dialog = builder.create();
                    // Stored on the fragment so the task can reach and dismiss it later.
                    imageStatusFragment.dialog = dialog;
                    // A transparent background, so only the title and progress bar show.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    imageStatusFragment.dialog.show();
                    // Kind 1 is the save path of BackgroundTask; its result decides the toast
                    // text.
                    new BackgroundTask(imageStatusFragment, 1).execute(new Void[0]);
                    actionMode.finish();
                } else if (menuItem.getItemId() == R.id.selectAll) {
                    // Select all adds the id of each item in the list; for example 5 items give the
                    // title "5", and an empty adapter gives title "0".
                    imageStatusFragment.selectedIds.clear();
                    // When no action mode is recorded, the selection stays empty and the adapter
                    // is not updated.
                    if (ActionModeHolder.actionMode != null) {
                        for (Object item : imageStatusFragment.adapter.items) {
                            imageStatusFragment.selectedIds.add(Integer.valueOf(((MediaItem) item).id));
                        }
                        ActionModeHolder.actionMode.setTitle(String.valueOf(imageStatusFragment.selectedIds.size()));
                        imageStatusFragment.adapter.setSelectedItems(imageStatusFragment.selectedIds);
                    }
                } else if (menuItem.getItemId() == R.id.share) {
                    // Share walks the fragment's static items list, not the adapter's, keeping
                    // only items whose id is selected; with nothing selected, an empty list is
                    // passed to shareFiles.
                    ArrayList uris = new ArrayList();
                    Iterator it = ImageStatusFragment.items.iterator();
                    while (it.hasNext()) {
                        MediaItem mediaItem = (MediaItem) it.next();
                        if (imageStatusFragment.selectedIds.contains(Integer.valueOf(mediaItem.id))) {
                            Uri uri;
                            // Content Uris are used when Uri access exists and selectedTab is not
                            // 2; otherwise a file Uri is built from the item's file.
                            if (MainActivity.isScopedStorageSupported() && MainActivity.selectedTab != 2) {
                                uri = mediaItem.documentFile.getUri();
                            } else {
                                uri = Uri.fromFile(mediaItem.file);
                            }
                            uris.add(uri);
                        }
                    }
                    // Any exception while sharing is printed and swallowed, so the click still
                    // counts as handled.
                    try {
                        imageStatusFragment.shareFiles(uris);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return false;
                }
                return true;
            case 1:
                VideoStatusFragment videoStatusFragment = (VideoStatusFragment) this.fragment;
                if (menuItem.getItemId() == R.id.save) {
                    // Same copy-before-finish step as the image branch, for the video fragment.
                    videoStatusFragment.selectedFiles.addAll(videoStatusFragment.selectedIds);
                    builder = new AlertDialog.Builder(videoStatusFragment.context);
                    builder.setView(new ProgressBar(videoStatusFragment.context));
                    builder.setTitle("Saving...");
                    builder.setCancelable(false);
                    dialog = builder.create();
                    videoStatusFragment.dialog = dialog;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    videoStatusFragment.dialog.show();
                    // Video saving runs in StatusLoadTask with kind 1.
                    new StatusLoadTask(videoStatusFragment, 1).execute(new Void[0]);
                    actionMode.finish();
                } else if (menuItem.getItemId() == R.id.selectAll) {
                    // Same select-all flow as the image branch, on the video fragment's lists.
                    videoStatusFragment.selectedIds.clear();
                    if (ActionModeHolder.actionMode != null) {
                        for (Object item : videoStatusFragment.adapter.items) {
                            videoStatusFragment.selectedIds.add(Integer.valueOf(((MediaItem) item).id));
                        }
                        ActionModeHolder.actionMode.setTitle(String.valueOf(videoStatusFragment.selectedIds.size()));
                        videoStatusFragment.adapter.setSelectedItems(videoStatusFragment.selectedIds);
                    }
                } else if (menuItem.getItemId() == R.id.share) {
                    ArrayList uris = new ArrayList();
                    Iterator it = VideoStatusFragment.items.iterator();
                    while (it.hasNext()) {
                        MediaItem mediaItem = (MediaItem) it.next();
                        if (videoStatusFragment.selectedIds.contains(Integer.valueOf(mediaItem.id))) {
                            Uri uri;
                            // Same Uri rule as the image share branch.
                            if (MainActivity.isScopedStorageSupported() && MainActivity.selectedTab != 2) {
                                uri = mediaItem.documentFile.getUri();
                            } else {
                                uri = Uri.fromFile(mediaItem.file);
                            }
                            uris.add(uri);
                        }
                    }
                    try {
                        videoStatusFragment.shareFiles(uris);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return false;
                }
                return true;
            default:
                StatusListFragment statusListFragment = (StatusListFragment) this.fragment;
                if (menuItem.getItemId() == R.id.delete) {
                    // In the saved list the main action is delete, carried out by SavedStatusTask.
                    statusListFragment.selectedFiles.addAll(statusListFragment.selectedPositions);
                    builder = new AlertDialog.Builder(statusListFragment.context);
                    builder.setView(new ProgressBar(statusListFragment.context));
                    builder.setTitle("Deleting...");
                    builder.setCancelable(false);
                    dialog = builder.create();
                    // Kept on the fragment as progressDialog.
                    statusListFragment.progressDialog = dialog;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    statusListFragment.progressDialog.show();
                    // selectedFiles was filled just above, before finish() resets
                    // selectedPositions.
                    new SavedStatusTask(statusListFragment, 1).execute(new Void[0]);
                    actionMode.finish();
                } else if (menuItem.getItemId() == R.id.selectAll) {
                    statusListFragment.selectedPositions.clear();
                    if (ActionModeHolder.actionMode != null) {
                        for (Object item : statusListFragment.adapter.items) {
                            // Item ids are added here, the same values the share and delete
                            // branches check against.
                            statusListFragment.selectedPositions.add(Integer.valueOf(((MediaItem) item).id));
                        }
                        ActionModeHolder.actionMode.setTitle(String.valueOf(statusListFragment.selectedPositions.size()));
                        ImageAdapter imageAdapter = statusListFragment.adapter;
                        // The adapter gets the fragment's own list object, not a copy, before
                        // notifyDataSetChanged() is called.
                        imageAdapter.selectedPositions = statusListFragment.selectedPositions;
                        imageAdapter.notifyDataSetChanged();
                    }
                } else if (menuItem.getItemId() == R.id.share) {
                    ArrayList uris = new ArrayList();
                    // The saved list always shares file Uris, whatever the Uri access, and reads
                    // the static savedStatuses list.
                    Iterator it = StatusListFragment.savedStatuses.iterator();
                    while (it.hasNext()) {
                        MediaItem mediaItem = (MediaItem) it.next();
                        if (statusListFragment.selectedPositions.contains(Integer.valueOf(mediaItem.id))) {
                            uris.add(Uri.fromFile(mediaItem.file));
                        }
                    }
                    try {
                        statusListFragment.shareFiles(uris);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return false;
                }
                return true;
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returns false because the menu is never changed after creation.
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        // Every branch clears the shared ActionModeHolder.actionMode, turns off the fragment's
        // selection flag, and gives both fragment and adapter new empty lists instead of clearing
        // the old ones.
        switch (this.kind) {
            case 0:
                ActionModeHolder.actionMode = null;
                ImageStatusFragment imageStatusFragment = (ImageStatusFragment) this.fragment;
                imageStatusFragment.selecting = false;
                imageStatusFragment.selectedIds = new ArrayList();
                imageStatusFragment.adapter.setSelectedItems(new ArrayList());
                return;
            case 1:
                ActionModeHolder.actionMode = null;
                VideoStatusFragment videoStatusFragment = (VideoStatusFragment) this.fragment;
                videoStatusFragment.selecting = false;
                videoStatusFragment.selectedIds = new ArrayList();
                videoStatusFragment.adapter.setSelectedItems(new ArrayList());
                return;
            default:
                ActionModeHolder.actionMode = null;
                StatusListFragment statusListFragment = (StatusListFragment) this.fragment;
                statusListFragment.selectionMode = false;
                statusListFragment.selectedPositions = new ArrayList();
                ImageAdapter imageAdapter = statusListFragment.adapter;
                // Unlike after select-all, the adapter's list is no longer the fragment's own list
                // after this line.
                imageAdapter.selectedPositions = new ArrayList();
                imageAdapter.notifyDataSetChanged();
                return;
        }
    }
}
