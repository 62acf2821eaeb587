/*
 * Lists the video statuses from the status folder in a three-column grid and lets the user select,
 * save and share them. loadStatuses fills the static items list with mp4 entries, newest first,
 * from the first persisted document tree or from a plain file path. refreshStatuses runs that load
 * through StatusLoadTask mode 0 on document-tree devices and inline otherwise, then rebuilds the
 * adapter and the empty view. toggleSelection keeps selectedIds in step with the shared action
 * mode, and the save mode of StatusLoadTask reads selectedFiles and items to call saveStatus for
 * each chosen video.
 */
package app.statussaver;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.studio.zm.statussaver.MainActivity;
import com.studio.zm.statussaver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import app.gallery.ActionModeHolder;
import app.gallery.StatusAdapter;
import config.AppConfig;
import fileio.FileCopier;
import listeners.ImageItemListener;
import model.MediaItem;
import recycler.RecyclerItemClickListener;

public class VideoStatusFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    public StatusAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public TextView emptyText;
    public SwipeRefreshLayout refreshLayout;
    public Context context;
    /**
     * Holds the names of the files in the save folder, rebuilt by every getSavedFileNames call.
     */
    public ArrayList fileNames;
    public AlertDialog dialog;

    public boolean selecting = false;
    /**
     * Ids of the selected items as Integer values; toggleSelection adds and removes them and
     * passes the list to the adapter.
     */
    public List selectedIds = new ArrayList<>();

    /**
     * Static, so every instance of this fragment and StatusLoadTask see one list; each load
     * assigns a new list instead of clearing the old one.
     */
    public static ArrayList items = new ArrayList<>();



    @Override
    public final void onRefresh() {
        // Selection mode is finished first, because a reload renumbers ids from 1 and an old
        // selection would then point at other videos.
        ActionMode actionMode = ActionModeHolder.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
        // The spinner is switched on and off around the call; the inline path of refreshStatuses
        // does the same itself, and on the document-tree path StatusLoadTask clears it again when
        // its load ends.
        refreshLayout.setRefreshing(true);
        refreshStatuses();
        refreshLayout.setRefreshing(false);
    }


    /**
     * Collects the names in AppConfig.savePath; when the folder is absent, listFiles gives null
     * and an empty list is returned.
     */
    public final List getSavedFileNames() {
        fileNames = new ArrayList<>();
        File savedStatuses = new File(AppConfig.savePath);
        File[] fList = savedStatuses.listFiles();
        if (fList != null) {
            for (File file : fList) {
                fileNames.add(file.getName());
            }
        }
        return fileNames;

    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.status_fragment, container, false);
        // context is needed by loadStatuses, so it must be assigned before the refreshStatuses
        // call below.
        context = getContext();
        emptyView = rootView.findViewById(R.id.status_empty);
        emptyText = rootView.findViewById(R.id.empty_textView);
        Button refreshButton = rootView.findViewById(R.id.empty_refresh);
        refreshButton.setOnClickListener(v -> {
            refreshStatuses();
        });
        rootView.findViewById(R.id.empty_open).setOnClickListener(clickHandler);
        recyclerView = rootView.findViewById(R.id.statuses_recycler_view);
        // Looked up before the first refresh, which switches its spinner on.
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new ImageItemListener(this, 0)));
        refreshLayout.setOnRefreshListener(this);
        // Loads once at creation, so the grid is filled without a swipe.
        refreshStatuses();
        return rootView;
    }

    /**
     * Toggles the item at an adapter position in selectedIds, and only while the shared action
     * mode exists; otherwise the tap changes nothing.
     */
    public static void toggleSelection(VideoStatusFragment fragment, final int position) {
        // NO_POSITION: the touch resolved to no item, so nothing is toggled
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        final MediaItem clickedItem = (MediaItem) fragment.adapter.items.get(position);
        if (clickedItem != null && ActionModeHolder.actionMode != null) {
            if (fragment.selectedIds.contains(clickedItem.id)) {
                // Boxing with Integer.valueOf selects remove(Object), so the id itself is removed;
                // remove(int) would treat it as an index instead, and id 5 in a two-element list
                // would throw.
                fragment.selectedIds.remove(Integer.valueOf(clickedItem.id));
            } else {
                fragment.selectedIds.add(Integer.valueOf(clickedItem.id));
            }

            // The title shows how many are selected, so ids 9 and 2 give "2"; when the last one is
            // removed, the title is cleared and the mode finished.
            if (fragment.selectedIds.size() > 0) {
                ActionModeHolder.actionMode.setTitle(String.valueOf(fragment.selectedIds.size()));
            } else {
                ActionModeHolder.actionMode.setTitle("");
                ActionModeHolder.actionMode.finish();
            }
            fragment.adapter.setSelectedItems(fragment.selectedIds);

        }
    }

    public final ClickHandler clickHandler = new ClickHandler(this, 1);

    /**
     * Ids of the videos to save; StatusLoadTask's save mode keeps an item when this list contains
     * its MediaItem.id, and clears the list when it finishes.
     */
    public final ArrayList selectedFiles = new ArrayList<>();


    /**
     * Rebuilds items: files are sorted by modification time, kept when the name ends in mp4, and
     * numbered from 1 in that order. Videos modified at 5, 15 and 25 get ids 1, 2 and 3, and after
     * the reverse the list reads 3, 2, 1.
     */
    public final void loadStatuses() {
        items = new ArrayList<>();
        int id = 1;
        try {
            if (MainActivity.isScopedStorageSupported()) {
                List<UriPermission> persistedPermissions = context.getContentResolver().getPersistedUriPermissions();
                // The first persisted permission is taken as the tree root; if there is none,
                // get(0) throws and the catch below leaves items empty.
                Uri rootUri = persistedPermissions.get(0).getUri();
                DocumentFile documentFile = DocumentFile.fromTreeUri(context, rootUri);
                // Each folder level is found by name; a missing level makes findFile return null,
                // and the resulting exception is caught below.
                DocumentFile[] listFiles = documentFile.findFile(AppConfig.packageName).findFile(AppConfig.displayName).findFile("Media").findFile(".Statuses").listFiles();
                // oldest first here, so that the reverse below puts the newest first
                Arrays.sort(listFiles, Comparator.comparingLong(DocumentFile::lastModified));

                for (DocumentFile list : listFiles) {

                    final Uri fileUri = list.getUri();
                    // The test is for the suffix mp4 without a dot, on the last segment of the
                    // document URI.
                    if (fileUri.getLastPathSegment().endsWith("mp4")) {
                        items.add(new MediaItem(id, list));
                        id++;
                    }
                }
            } else {
                // Without document-tree access, the folder is read by path under external storage,
                // prefixed by AppConfig.folderPath.
                File statusFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.folderPath + "Media/.Statuses");

                if (statusFiles.exists()) {
                    final File[] fileArray = statusFiles.listFiles();
                    Arrays.sort(fileArray, Comparator.comparingLong(File::lastModified));
                    for (File file : fileArray) {
                        String fileName = file.getName();
                        if (fileName.endsWith("mp4")) {
                            items.add(new MediaItem(id, file));
                            id++;
                        }
                    }
                }
            }

        } catch (Exception e) {
            // The error is only printed; entries added before it stay and are still reversed.
            e.printStackTrace();

        }

        Collections.reverse(items);


    }

    /**
     * Reloads the grid, either through StatusLoadTask on document-tree devices or inline on the
     * calling thread.
     */
    public final void refreshStatuses() {

        if (MainActivity.isScopedStorageSupported()) {
            refreshLayout.setRefreshing(true);
            // Mode 0 runs loadStatuses in the background and updates the empty view, adapter and
            // spinner in onPostExecute.
            new StatusLoadTask(this, 0).execute(new Void[0]);
        } else {


            refreshLayout.setRefreshing(true);
            loadStatuses();

            // The empty view and its hint replace the grid when no video was found.
            if (items.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setText("Looks Like You Have Not Viewed\n" + "Video Status In " + AppConfig.displayName +
                        ".\n\nView Recently Updated Statuses\nThen Come Back And Refresh...");

            } else {
                emptyView.setVisibility(View.GONE);
            }
            // A fresh adapter is built over the newly assigned static list each time.
            adapter = new StatusAdapter(context, items);
            recyclerView.setAdapter(adapter);
            try {
                // The adapter gets the names already in the save folder; an error here is only
                // printed.
                adapter.savedNames = getSavedFileNames();
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshLayout.setRefreshing(false);

        }
    }

    /** Saves one status; returns false when it could not be saved. */
    public final boolean saveStatus(final Uri fileUri, String fileName) {
        // On document-tree devices the .mp4 suffix decides between streaming into MediaStore and
        // decoding as an image; legacy devices copy the file into AppConfig.savePath. Any failure
        // returns false.
        try {

            if (MainActivity.isScopedStorageSupported()) {

                    if (fileName.endsWith(".mp4")){
                        ContentValues values = new ContentValues();
                        // The video lands in Pictures/Status, the same folder the image branch
                        // uses.
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Status");
                        values.put(MediaStore.MediaColumns.TITLE, fileName);
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                        // DATE_ADDED takes seconds, so the milliseconds are divided by 1000, while
                        // DATE_TAKEN keeps milliseconds.
                        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                        // The entry stays pending, hidden from other apps, until the copy is
                        // complete and IS_PENDING is reset below.
                        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                        Uri collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                        Uri uri = context.getContentResolver().insert(collection, values);

                        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "w");
                             FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());
                             InputStream in = context.getContentResolver().openInputStream(fileUri)) {

                            // Copies in 8 KB blocks until read returns -1 at the end of the
                            // stream.
                            byte[] buf = new byte[8192];
                            int len;
                            while ((len = in.read(buf)) > 0) {
                                fos.write(buf, 0, len);
                            }
                            fos.close();
                            in.close();
                            pfd.close();

                            values.clear();
                            // Resetting IS_PENDING to 0 makes the finished video visible.
                            values.put(MediaStore.MediaColumns.IS_PENDING, 0);

                            context.getContentResolver().update(uri, values, null, null);


                        } catch (Exception e) {
                            // the unfinished entry is removed, so no pending video is left behind
                            if (uri != null) {
                                context.getContentResolver().delete(uri, null, null);
                            }
                            Toast.makeText(context, "error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            return false;
                        }
                    }
                    else {
                    // Non-mp4 files are decoded into a bitmap and written back at JPEG quality
                    // 100, so the output is re-encoded rather than a byte copy.
                    final Bitmap bitmapImage = MediaStore.Images.Media.getBitmap(context.getContentResolver(), fileUri);
                    final ContentResolver resolver = context.getContentResolver();

                    ContentValues contentValues = new ContentValues();

                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Status");

                    Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                    // A null insert result throws here and ends up in the outer catch as false.
                    Objects.requireNonNull(imageUri);
                    try (OutputStream fos = resolver.openOutputStream(imageUri)) {

                        bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        Objects.requireNonNull(fos);
                    }
                }

            } else {
                // fileUri has to be a file URI here, because its path is used as the source file;
                // StatusLoadTask builds it with Uri.fromFile on this path.
                File file = new File(fileUri.getPath());
                File destinationFile = new File(AppConfig.savePath);
                try {
                    FileCopier.copyToDirectory(file, destinationFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                // Requests a media scan of the copied file; the callbacks are empty, so the method
                // does not wait for the scan.
                MediaScannerConnection.scanFile(context, new String[]{AppConfig.savePath + file.getName()}, null,
                        new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {
                            }

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });

            }
        } catch (Exception e) {
            // Errors not handled above, such as a failed decode or insert, are printed and
            // reported as false.
            e.printStackTrace();
            return false;
        }
        return true;
    }



    /**
     * Sends several URIs through one chooser with type video/mp4; both storage modes build the
     * same intent, so uris must already hold Parcelable Uri values.
     */
    public final void shareFiles(ArrayList uris) {
        Intent share;

        if (MainActivity.isScopedStorageSupported()) {
            share = new Intent(Intent.ACTION_SEND_MULTIPLE);
            share.setType("video/mp4");

            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            context.startActivity(Intent.createChooser(share, "Share Files"));

        } else {
            share = new Intent(Intent.ACTION_SEND_MULTIPLE);
            share.setType("video/mp4");
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            context.startActivity(Intent.createChooser(share, "Share Files"));
        }

    }


}
