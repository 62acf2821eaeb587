/*
 * Runs image status work off the main thread for an ImageStatusFragment. Loading fills the
 * fragment's static items list and then rebuilds the list UI. Saving reads selectedFiles and
 * items, skips any file whose name already exists in AppConfig.savePath, and returns a Boolean.
 * onPostExecute turns that Boolean into a toast, dismisses the progress dialog and clears
 * selectedFiles.
 */
package app.statussaver;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.studio.zm.statussaver.MainActivity;

import app.gallery.StatusAdapter;
import config.AppConfig;
import model.MediaItem;

import java.io.File;
import java.util.ArrayList;

/**
 * kind 0 loads image statuses, 1 saves the selected images; target is the ImageStatusFragment.
 */
public final class BackgroundTask extends AsyncTask {
    public final int kind;
    public final Object target;

    public BackgroundTask(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.kind) {
            case 0:
                ((ImageStatusFragment) this.target).loadStatuses();
                return null;
            default:
                ImageStatusFragment imageStatusFragment = (ImageStatusFragment) this.target;
                // Stays true only while each selected image that was not saved before is saved.
                boolean saved = true;
                try {
                    // The result of mkdirs is not checked; if the folder still does not exist,
                    // listing is skipped and savedNames stays empty.
                    File saveDir = new File(AppConfig.savePath);
                    if (!saveDir.exists()) {
                        saveDir.mkdirs();
                    }
                    ArrayList savedNames = new ArrayList();
                    if (saveDir.exists()) {
                        // Collects the names already in the folder so they are not saved again.
                        // For example, with 3 selected images of which 1 is already saved, only 2
                        // saveStatus calls are made, and the result is true if both return true.
                        for (File savedFile : saveDir.listFiles()) {
                            savedNames.add(savedFile.getName());
                        }
                    }
                    // Same rule as sharing: content Uris when Uri access exists and selectedTab is
                    // not 2.
                    boolean useUris = MainActivity.isScopedStorageSupported() && MainActivity.selectedTab != 2;
                    ArrayList selectedIds = imageStatusFragment.selectedFiles;
                    if (!useUris) {
                        for (MediaItem mediaItem : (ArrayList<MediaItem>) ImageStatusFragment.items) {
                            // The int id is autoboxed to Integer, matching the Integer ids that
                            // ActionModeCallback stores.
                            if (selectedIds.contains(mediaItem.id)) {
                                File file = mediaItem.file;
                                Uri fileUri = Uri.fromFile(file);
                                String name = file.getName();
                                if (!savedNames.contains(name)) {
                                    saved &= imageStatusFragment.saveStatus(fileUri, name);
                                }
                            }
                        }
                        // The file-Uri path returns here; the loop below handles the content-Uri
                        // path only.
                        return saved;
                    }
                    for (MediaItem mediaItem : (ArrayList<MediaItem>) ImageStatusFragment.items) {
                        if (selectedIds.contains(mediaItem.id)) {
                            Uri uri = mediaItem.documentFile.getUri();
                            // The saved name is the last segment of the Uri's path.
                            String name = new File(uri.getPath()).getName();
                            if (!savedNames.contains(name)) {
                                saved &= imageStatusFragment.saveStatus(uri, name);
                            }
                        }
                    }
                } catch (Exception exception) {
                    // Any exception, such as listFiles returning null for a path that is not a
                    // directory, makes the whole result false.
                    exception.printStackTrace();
                    saved = false;
                }
                return saved;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.kind) {
            case 0:
                super.onPostExecute(result);
                ImageStatusFragment imageStatusFragment = (ImageStatusFragment) this.target;
                // The hint shows only when no statuses were found.
                if (ImageStatusFragment.items.isEmpty()) {
                    imageStatusFragment.emptyView.setVisibility(View.VISIBLE);
                    imageStatusFragment.emptyText.setText("Looks Like You Have Not Viewed\nImage Status In " + AppConfig.displayName + ".\n\nView Recently Updated Statuses\nThen Come Back And Refresh...");
                } else {
                    imageStatusFragment.emptyView.setVisibility(View.GONE);
                }
                // A new adapter is built on each load over the static items list.
                imageStatusFragment.adapter = new StatusAdapter(imageStatusFragment.context, ImageStatusFragment.items);
                imageStatusFragment.recyclerView.setAdapter(imageStatusFragment.adapter);
                try {
                    // If reading the saved names throws, the list still shows and the refresh
                    // spinner still stops.
                    imageStatusFragment.adapter.savedNames = imageStatusFragment.getSavedFileNames();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stops the pull-to-refresh spinner started for this load.
                imageStatusFragment.refreshLayout.setRefreshing(false);
                return;
            default:
                super.onPostExecute(result);
                ImageStatusFragment savingFragment = (ImageStatusFragment) this.target;
                savingFragment.dialog.dismiss();
                // Boolean.TRUE.equals treats both false and null as failure.
                Toast.makeText(savingFragment.context, Boolean.TRUE.equals(result) ? "Selected images saved successfully" : "Some selected images could not be saved", Toast.LENGTH_SHORT).show();
                // Cleared last, so the next save starts from an empty set of ids.
                savingFragment.selectedFiles.clear();
                return;
        }
    }
}
