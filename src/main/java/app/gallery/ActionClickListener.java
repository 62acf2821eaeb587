/*
 * Handles the save and delete buttons of status rows and saved-media rows. It switches on the mode
 * fixed at construction and casts the owner adapter and holder to the matching types, so a mode
 * paired with the wrong adapter fails with a ClassCastException. Saving copies the status into the
 * gallery, through MediaStore on scoped storage or as a file copy into AppConfig.savePath
 * otherwise, and then marks the row's save button done. Deleting removes the document or file,
 * asks the media scanner to refresh where a file path is used, and drops the row from the
 * adapter's item list.
 */
package app.gallery;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.studio.zm.statussaver.MainActivity;
import com.studio.zm.statussaver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

import app.statussaver.MediaScanCallback;
import config.AppConfig;
import fileio.FileCopier;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Gives the click access to the adapter's context and item list; its runtime type must match
     * the mode or the cast in onClick throws.
     */
    public final RecyclerView.Adapter owner;
    /**
     * For status rows this is a document URI or a file URI, as StatusAdapter binds it; for saved
     * rows it is a file URI. The delete branches call getPath on it to rebuild a File.
     */
    public final Uri uri;
    /**
     * Its getAdapterPosition is read at click time, not bind time, so removals use the row's
     * current index.
     */
    public final RecyclerView.ViewHolder holder;

    // mode 0: save a status, mode 1: delete a status, other modes: delete a saved file
    public ActionClickListener(RecyclerView.Adapter adapter, Uri uri, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.owner = adapter;
        this.uri = uri;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Toast toast;
        switch (mode) {
            case 0:
                StatusAdapter statusAdapter = (StatusAdapter) owner;
                StatusViewHolder statusHolder = (StatusViewHolder) holder;
                try {
                    // Chooses between the MediaStore route and the direct file copy; nothing else
                    // in the save decides which path is taken.
                    boolean scopedStorage = MainActivity.isScopedStorageSupported();
                    Uri sourceUri = uri;
                    Context context = statusAdapter.context;
                    if (scopedStorage) {
                        // Listing the save directory gives the names already saved; creating the
                        // directory first lets the listing also run on a first save.
                        File saveDir = new File(AppConfig.savePath);
                        if (!saveDir.exists()) {
                            saveDir.mkdirs();
                        }
                        // Only the last path segment is compared, so a source path ending in
                        // abc.mp4 gives abc.mp4, which counts as saved if a file of that name is
                        // in AppConfig.savePath.
                        String name = new File(sourceUri.getPath()).getName();
                        ArrayList savedNames = new ArrayList();
                        if (saveDir.exists()) {
                            for (File savedFile : saveDir.listFiles()) {
                                savedNames.add(savedFile.getName());
                            }
                        }
                        if (!savedNames.contains(name)) {
                            // Names ending in .mp4 are streamed byte for byte into a new video
                            // entry; every other name is decoded as a bitmap and re-encoded as
                            // JPEG.
                            if (name.endsWith(".mp4")) {
                                ContentValues contentValues = new ContentValues();
                                // Both media types land under Pictures/Status through
                                // relative_path, whichever collection they are inserted into.
                                contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + "Status");
                                contentValues.put("title", name);
                                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                                contentValues.put("mime_type", "video/mp4");
                                // date_added is in seconds and datetaken in milliseconds, so
                                // 1234567 ms gives date_added 1234 and datetaken 1234567.
                                contentValues.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000));
                                contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                                // is_pending 1 keeps the entry hidden from other apps while its
                                // bytes are written; it is set back to 0 only after the copy
                                // completes.
                                contentValues.put("is_pending", 1);
                                // insert returns the URI of the new row on the primary external
                                // volume; the copy, the later update and the cleanup delete all
                                // target that row.
                                Uri videoUri = context.getContentResolver().insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);
                                try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(videoUri, "w");
                                     FileOutputStream output = new FileOutputStream(descriptor.getFileDescriptor());
                                     InputStream input = context.getContentResolver().openInputStream(sourceUri)) {
                                    // Copies in 8192-byte chunks until a read returns -1 at end of
                                    // stream, or 0. A 20000-byte file therefore takes reads of
                                    // 8192, 8192 and 3616 bytes.
                                    byte[] buffer = new byte[8192];
                                    while (true) {
                                        int read = input.read(buffer);
                                        if (read <= 0) {
                                            break;
                                        }
                                        output.write(buffer, 0, read);
                                    }
                                    // Closing the streams before the update flushes the data, so
                                    // the entry is complete when is_pending turns 0; the
                                    // try-with-resources closes them again on exit.
                                    output.close();
                                    input.close();
                                    descriptor.close();
                                    // Clearing and reusing the values object makes the update
                                    // change only is_pending and leaves the inserted columns as
                                    // they were.
                                    contentValues.clear();
                                    contentValues.put("is_pending", 0);
                                    context.getContentResolver().update(videoUri, contentValues, null, null);
                                    Toast.makeText(context, "Saved to Gallery", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    // the unfinished entry is removed, so no pending video is left behind
                                    if (videoUri != null) {
                                        context.getContentResolver().delete(videoUri, null, null);
                                    }
                                    Toast.makeText(context, "error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    // Returning here skips the done icon, so after a failed video
                                    // copy the button keeps its previous image.
                                    return;
                                }
                            } else {
                                // getBitmap decodes the whole image into memory and it is then
                                // written as JPEG at quality 100, so the gallery copy is
                                // re-encoded rather than the original bytes.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), sourceUri);
                                ContentResolver contentResolver = context.getContentResolver();
                                ContentValues imageValues = new ContentValues();
                                imageValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                                imageValues.put("mime_type", "image/jpg");
                                imageValues.put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + "Status");
                                Uri imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues);
                                // A null URI from insert throws here and is reported as an error
                                // toast by the outer catch.
                                Objects.requireNonNull(imageUri);
                                try (OutputStream imageOutput = contentResolver.openOutputStream(imageUri)) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageOutput);
                                    Objects.requireNonNull(imageOutput);
                                }
                                toast = Toast.makeText(context, "Saved to Gallery", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        } else {
                            // No copy is made, but control still falls through to the done icon
                            // below, just as after a real save.
                            toast = Toast.makeText(context, "Already Saved", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        // Without scoped storage the status is a plain file, so its path is read
                        // directly and FileCopier copies it into the save directory.
                        File saveDir = new File(AppConfig.savePath);
                        if (!saveDir.exists()) {
                            saveDir.mkdirs();
                        }
                        ArrayList savedNames = new ArrayList();
                        if (saveDir.exists()) {
                            for (File savedFile : saveDir.listFiles()) {
                                savedNames.add(savedFile.getName());
                            }
                        }
                        File sourceFile = new File(sourceUri.getPath());
                        String dirPath = AppConfig.savePath;
                        File targetDir = new File(dirPath);
                        try {
                            if (savedNames.contains(sourceFile.getName())) {
                                Toast.makeText(context, "Already Saved", Toast.LENGTH_SHORT).show();
                            } else {
                                FileCopier.copyToDirectory(sourceFile, targetDir);
                                Toast.makeText(context, "Saved to Gallery", Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            Toast.makeText(context, "error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            return;
                        }
                        // Runs after a copy and also after an already-saved hit. It asks the media
                        // scanner to index the path built from AppConfig.savePath and the file
                        // name.
                        MediaScannerConnection.scanFile(context, new String[]{dirPath + sourceFile.getName()}, null, new MediaScanCallback(6));
                    }
                } catch (Exception e) {
                    Toast.makeText(statusAdapter.context, "error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    // a failed save keeps the plain save image
                    return;
                }
                // Reached after a save or an already-saved hit; StatusAdapter sets the same icon
                // again on rebind when its savedNames holds the name.
                statusHolder.saveButton.setImageResource(R.drawable.ic_done);
                break;
            // On scoped storage the status is a document, and deleteDocument removes it through
            // its provider; if that throws, the outer catch leaves the row in the list.
            case 1:
                StatusAdapter adapter = (StatusAdapter) owner;
                try {
                    if (MainActivity.isScopedStorageSupported()) {
                        DocumentsContract.deleteDocument(adapter.context.getContentResolver(), uri);
                        Toast.makeText(adapter.context, "Deleted", Toast.LENGTH_SHORT).show();
                        // List.remove gets an int here, so it removes by index, not by value.
                        adapter.items.remove(holder.getAdapterPosition());
                        adapter.notifyItemRemoved(holder.getAdapterPosition());
                    } else {
                        // The row is removed even when the file is missing or delete returns
                        // false; only the scan depends on the result of the delete.
                        File file = new File(uri.getPath());
                        try {
                            if (file.exists() && file.delete()) {
                                Context context = adapter.context;
                                String[] paths = new String[1];
                                paths[0] = uri.getPath();
                                // Scanning the now-missing path lets the media store drop its
                                // entry for the deleted file.
                                MediaScannerConnection.scanFile(context, paths, null, new MediaScanCallback(7));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.items.remove(holder.getAdapterPosition());
                        adapter.notifyItemRemoved(holder.getAdapterPosition());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Saved-gallery delete follows the same steps as the legacy status delete, and the row
            // leaves ImageAdapter whether or not the file was deleted.
            default:
                ImageAdapter imageAdapter = (ImageAdapter) owner;
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                File file = new File(uri.getPath());
                try {
                    if (file.exists() && file.delete()) {
                        Context context = imageAdapter.context;
                        String[] paths = new String[1];
                        paths[0] = uri.getPath();
                        MediaScannerConnection.scanFile(context, paths, null, new MediaScanCallback(5));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imageAdapter.items.remove(imageViewHolder.getAdapterPosition());
                imageAdapter.notifyItemRemoved(imageViewHolder.getAdapterPosition());
                break;
        }
    }
}
