/*
 * Runs the saved tab's background work for a StatusListFragment, chosen by kind: 0 reloads the
 * saved statuses, and anything else deletes the selected saved files. doInBackground runs on a
 * worker thread, and its result reaches onPostExecute on the main thread, where the views are
 * changed. The deletion reads owner.selectedFiles, which is cleared only after the list is
 * refreshed.
 */
package app.statussaver;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import app.gallery.ImageAdapter;
import config.AppConfig;
import model.MediaItem;

import java.io.File;
import java.util.ArrayList;

public final class SavedStatusTask extends AsyncTask {
    public final int kind;
    public final StatusListFragment owner;

    public SavedStatusTask(StatusListFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object doInBackground(Object[] varargs) {
        switch (kind) {
            case 0:
                owner.loadStatusFiles();
                return null;

            default:
                // stays true only while each selected item is deleted
                boolean deleted = true;
                try {
                    // The exists check after mkdirs covers a folder that could not be created,
                    // where listFiles would return null.
                    File saveDir = new File(AppConfig.savePath);

                    if (!saveDir.exists()) {
                        saveDir.mkdirs();
                    }

                    ArrayList fnames = new ArrayList();
                    if (saveDir.exists()) {
                        for (File file : saveDir.listFiles()) {
                            fnames.add(file.getName());
                        }
                    }

                    // Loop through each status file
                    for (MediaItem item : (ArrayList<MediaItem>) StatusListFragment.savedStatuses) {
                        // Check if the current Status is selected to delete
                        if (owner.selectedFiles.contains(item.id)) {

                            // Delete File from storage
                            Uri uri = Uri.fromFile(item.file);
                            // A file that is already gone counts as deleted, since only a failed
                            // delete or an exception clears the flag.
                            File fileToDelete = new File(uri.getPath());
                            try {
                                if (fileToDelete.exists()) {
                                    if (fileToDelete.delete()) {
                                        // After a successful delete, the path is handed to the
                                        // media scanner so the media index drops it. The scan
                                        // finishes asynchronously, and its callback does nothing.
                                        MediaScannerConnection.scanFile(owner.context, new String[]{uri.getPath()}, null, new MediaScanCallback(4));
                                    } else {
                                        deleted = false;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                deleted = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    deleted = false;
                }
                // Returned boxed as a Boolean. For example, two selected files, one deleted and
                // one whose delete returns false, give false.
                return deleted;
        }
    }

    @Override
    public final void onPostExecute(Object object) {
        switch (kind) {
            case 0: {
                super.onPostExecute(object);
                // The static savedStatuses list decides between the empty message and the grid.
                // The adapter is rebuilt either way, so an empty list also clears the old items.
                if (StatusListFragment.savedStatuses.isEmpty()) {
                    owner.emptyView.setVisibility(View.VISIBLE);
                    owner.emptyText.setText("Looks Like You Have Not Saved\n Any Status.\n\nFirst Download or Save a Status\nThen Come Back And Refresh...");

                } else {
                    owner.emptyView.setVisibility(View.GONE);
                }
                owner.adapter = new ImageAdapter(owner.context, StatusListFragment.savedStatuses);
                owner.recyclerView.setAdapter(owner.adapter);
                return;
            }

            default: {
                super.onPostExecute(object);
                // Dismiss Progress Dialog
                owner.progressDialog.dismiss();
                // Tell the user whether each selected item was deleted
                Toast.makeText(owner.context, Boolean.TRUE.equals(object) ? "Selected items Deleted successfully" : "Some selected items could not be deleted", Toast.LENGTH_SHORT).show();
                // Refresh Grid View
                owner.refreshList();
                // The ids are cleared only after the background loop has read them, so the next
                // selection starts empty.
                owner.selectedFiles.clear();
                return;
            }
        }
    }
}
