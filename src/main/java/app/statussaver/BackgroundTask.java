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

    public BackgroundTask(Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.kind) {
            case 0:
                ((ImageStatusFragment) this.target).loadStatuses();
                return null;
            default:
                ImageStatusFragment imageStatusFragment = (ImageStatusFragment) this.target;
                // Stays true only while each selected image that was not saved before is saved.
                boolean saved = true;
                try {
                    // The save folder is created if needed, and names already in it are gathered
                    // so those files are not saved again.
                    File file = new File(AppConfig.savePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    ArrayList arrayList = new ArrayList();
                    if (file.exists()) {
                        File[] listFiles = file.listFiles();
                        for (File savedFile : listFiles) {
                            arrayList.add(savedFile.getName());
                        }
                    }
                    // Same rule as sharing: content Uris when Uri access exists and selectedTab is
                    // not 2.
                    boolean useUris = MainActivity.isScopedStorageSupported() && MainActivity.selectedTab != 2;
                    ArrayList arrayList2 = imageStatusFragment.selectedFiles;
                    if (!useUris) {
                        for (MediaItem mediaItem : (ArrayList<MediaItem>) ImageStatusFragment.items) {
                            // contains with an int id autoboxes it, so ids match by value.
                            if (arrayList2.contains(mediaItem.id)) {
                                File file2 = mediaItem.file;
                                Uri fromFile = Uri.fromFile(file2);
                                String name = file2.getName();
                                if (!arrayList.contains(name)) {
                                    saved &= imageStatusFragment.saveStatus(fromFile, name);
                                }
                            }
                        }
                        return saved;
                    }
                    for (MediaItem mediaItem : (ArrayList<MediaItem>) ImageStatusFragment.items) {
                        if (arrayList2.contains(mediaItem.id)) {
                            Uri uri = mediaItem.documentFile.getUri();
                            // The saved name is the last segment of the Uri path.
                            String name = new File(uri.getPath()).getName();
                            if (!arrayList.contains(name)) {
                                saved &= imageStatusFragment.saveStatus(uri, name);
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    saved = false;
                }
                return saved;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.kind) {
            case 0:
                super.onPostExecute((Void) obj);
                ImageStatusFragment imageStatusFragment = (ImageStatusFragment) this.target;
                // The hint shows only when no statuses were found.
                if (ImageStatusFragment.items.isEmpty()) {
                    imageStatusFragment.emptyView.setVisibility(View.VISIBLE);
                    imageStatusFragment.emptyText.setText("Looks Like You Have Not Viewed\nImage Status In " + AppConfig.displayName + ".\n\nView Recently Updated Statuses\nThen Come Back And Refresh...");
                } else {
                    imageStatusFragment.emptyView.setVisibility(View.GONE);
                }
                imageStatusFragment.adapter = new StatusAdapter(imageStatusFragment.context, ImageStatusFragment.items);
                imageStatusFragment.recyclerView.setAdapter(imageStatusFragment.adapter);
                try {
                    // If reading saved names fails, savedNames keeps the new adapter's default and
                    // the list still shows.
                    imageStatusFragment.adapter.savedNames = imageStatusFragment.getSavedFileNames();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The refresh indicator stops only after the adapter is in place.
                imageStatusFragment.refreshLayout.setRefreshing(false);
                return;
            default:
                super.onPostExecute(obj);
                ImageStatusFragment savingFragment = (ImageStatusFragment) this.target;
                // This is the dialog shown before the save task was started.
                savingFragment.dialog.dismiss();
                Toast.makeText(savingFragment.context, Boolean.TRUE.equals(obj) ? "Selected images saved successfully" : "Some selected images could not be saved", Toast.LENGTH_SHORT).show();
                savingFragment.selectedFiles.clear();
                return;
        }
    }
}
