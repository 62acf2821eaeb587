/*
 * Shows one status file, taken from the "uri" argument, as a full preview: a VideoView for names
 * ending in .mp4 and a Glide-loaded image otherwise, with a menu button and three action buttons
 * wired to PreviewButtonListener. onCreateView sets the save button's icon to done when a file of
 * the same name is already in the save folder, or to delete on tab 2. It also registers a
 * PageChangeListener on the activity's pager, which onDestroyView removes. saveToGallery copies
 * the file into the save folder, by plain file copy when scoped storage is not reported and
 * through MediaStore inserts otherwise, skipping names that already exist there.
 */
package app.statussaver;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.studio.zm.statussaver.MainActivity;
import com.studio.zm.statussaver.R;

import config.AppConfig;
import fileio.FileCopier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

public class StatusPreviewFragment extends Fragment {

    /**
     * True while the action buttons are fanned out; closeMenu resets it.
     */
    public boolean menuOpen = false;
    public FloatingActionButton menuFab;
    public FloatingActionButton saveFab;
    public FloatingActionButton shareFab;
    public FloatingActionButton whatsappFab;
    /**
     * Parsed from the "uri" argument in onCreateView; DialogClickListener kind 0 reads it to
     * delete the file.
     */
    public Uri fileUri;
    public String fileName;
    public Context context;
    public VideoView videoView;
    public ImageView playIcon;
    /**
     * Names of the files in the save folder when the view is created; used only to choose the save
     * button's icon.
     */
    public final ArrayList savedFiles = new ArrayList();
    // the activity's pager and the listener this page's view added to it, removed with the view
    public ViewPager previewPager;
    public PageChangeListener pageListener;

    /**
     * Needs the views from onCreateView. Sets the flag off, unrotates the menu button and animates
     * the three action buttons back to translation 0. Called by PageChangeListener on every pager
     * scroll state change.
     */
    public void closeMenu() {
        this.menuOpen = false;
        this.menuFab.setRotation(0F);
        saveFab.animate().translationY(0F);
        shareFab.animate().translationY(0F);
        whatsappFab.animate().translationY(0F);
    }

    /** Saves the status; returns false when the save failed. */
    public final boolean saveToGallery(Uri fileUri) {
        // Returns true both when the file is newly saved and when a file of that name already
        // exists. It returns false only after a caught failure, which has already shown an error
        // toast. The duplicate test compares names only, so a different file with the same name
        // counts as saved.
        boolean saved;
        Toast toast;
        try {
            // Without scoped storage the file is copied directly into AppConfig.savePath and then
            // scanned; with it, a new MediaStore entry is written under Pictures/Status.
            if (!MainActivity.isScopedStorageSupported()) {

                File savedFolder = new File(AppConfig.savePath);
                // The exists check below guards against a failed mkdirs by leaving the name list
                // empty.
                if (!savedFolder.exists()) { savedFolder.mkdirs(); }

                ArrayList savedStatusFiles = new ArrayList();
                if (savedFolder.exists()) {
                    for (File file : savedFolder.listFiles()) {
                        savedStatusFiles.add(file.getName());
                    }
                }
                String statusName = new File(fileUri.getPath()).getName();
                // For example, a status named a.jpg is treated as saved if savePath already holds
                // any file called a.jpg.
                saved = savedStatusFiles.contains(statusName);
                String destinationOfSaved = AppConfig.savePath;
                File fileForCopying = new File(fileUri.getPath());
                File destination = new File(destinationOfSaved);
                if (saved) {
                    toast = Toast.makeText(context, "Already Saved", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    try {
                        FileCopier.copyToDirectory(fileForCopying, destination);

                        toast = Toast.makeText(context, "Saved to Gallery", Toast.LENGTH_SHORT);
                        toast.show();
                    } catch (IOException e) {
                        Toast.makeText(context, "error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        return false;
                    }
                }
                String fileName = fileForCopying.getName();
                // Built by plain concatenation, so the path is complete only when savePath ends
                // with a separator: "/x/Status/" + "a.jpg" gives "/x/Status/a.jpg".
                String fileNames[] = new String[]{destinationOfSaved + fileName};
                // Reached for both new and already-saved files, so an existing copy is rescanned
                // too.
                MediaScannerConnection.scanFile(context, fileNames, null, new MediaScanCallback(2));
            } else {
                File savedFolder = new File(AppConfig.savePath);
                if (!savedFolder.exists()) { savedFolder.mkdirs(); }
                String nameOfFile = new File(fileUri.getPath()).getName();
                ArrayList savedStatusFiles = new ArrayList();
                if (savedFolder.exists()) {
                    for (File file : savedFolder.listFiles()) {
                        savedStatusFiles.add(file.getName());
                    }
                }
                Bitmap bitmap;
                saved = savedStatusFiles.contains(nameOfFile);
                if (!saved) {
                    // Only the .mp4 suffix selects the video route; any other name is decoded as a
                    // bitmap and re-encoded as JPEG.
                    if (nameOfFile.endsWith(".mp4")) {
                        final ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Status");

                        values.put(MediaStore.Video.Media.TITLE, nameOfFile);
                        values.put(MediaStore.Video.Media.DISPLAY_NAME, nameOfFile);
                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                        // A pending entry stays hidden from other apps while its bytes are
                        // written; it is published once the flag is reset to 0 after the copy.
                        values.put(MediaStore.Video.Media.IS_PENDING, 1);

                        final Uri collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                        final Uri uriSavedVideo = context.getContentResolver().insert(collection, values);

                        //Video Pfd FileOutputStream, then the video file inputStream
                        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uriSavedVideo, "w");
                             FileOutputStream out = new FileOutputStream(pfd.getFileDescriptor());
                             InputStream inputStream = context.getContentResolver().openInputStream(fileUri)) {
                            byte[] buf;
                            int len;
                            buf = new byte[8192];
                            // Copies in 8192-byte chunks until read signals end of stream.
                            while ((len = inputStream.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }
                            // The streams are closed before the pending flag is cleared, so the
                            // entry is published only after its data has been written out.
                            out.close();
                            inputStream.close();
                            pfd.close();
                            // Cleared so that the update changes IS_PENDING alone and does not
                            // resend the other columns.
                            values.clear();
                            values.put(MediaStore.Video.Media.IS_PENDING, 0);
                            context.getContentResolver().update(uriSavedVideo, values, null, null);

                            //showing saved message
                            toast = Toast.makeText(context, "Saved to Gallery", Toast.LENGTH_SHORT);
                            toast.show();

                        } catch (Exception e) {
                            // the unfinished entry is removed, so no pending video is left behind
                            if (uriSavedVideo != null) {
                                context.getContentResolver().delete(uriSavedVideo, null, null);
                            }
                            toast = Toast.makeText(context,"error: "+e.getMessage(),Toast.LENGTH_SHORT);
                            toast.show();
                            e.printStackTrace();
                            return false;
                        }

                    } else {
                        // Decodes the whole image into memory; a decode failure reaches the outer
                        // catch.
                        bitmap = MediaStore.Images.Media.getBitmap(this.context.getContentResolver(), fileUri);
                        ContentResolver resolver = this.context.getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, nameOfFile);
                        // Always image/jpg, because the bitmap is re-encoded as JPEG at quality
                        // 100 whatever the source format was.
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Status");
                        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        // requireNonNull turns a failed insert into an exception that the outer
                        // catch reports with a toast before returning false.
                        try (OutputStream outputStream = resolver.openOutputStream(Objects.requireNonNull(imageUri))) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            Objects.requireNonNull(outputStream);
                        }
                        toast = Toast.makeText(context, "Saved to Gallery", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    toast = Toast.makeText(context, "Already Saved", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        } catch (Exception e) {
            // Also catches failures from the image route and the folder listing, so every failure
            // leads to an error toast and false.
            Toast.makeText(context, "error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public StatusPreviewFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getContext();
        View previewCard = inflater.inflate(R.layout.status_preview, container, false);

        previewPager = getActivity().findViewById(R.id.viewPager2);

        menuFab = previewCard.findViewById(R.id.fab_menu);
        whatsappFab = previewCard.findViewById(R.id.fab_whatsapp);
        shareFab = previewCard.findViewById(R.id.fab_share);
        saveFab = previewCard.findViewById(R.id.fab_save);
        ImageView imageView = previewCard.findViewById(R.id.card_image2);
        playIcon = previewCard.findViewById(R.id.playIcon);

        videoView = previewCard.findViewById(R.id.card_video);

        LinearLayout linearLayout = previewCard.findViewById(R.id.linearContainer);
        // The fragment must be created with a "uri" string argument.
        fileUri = Uri.parse(getArguments().getString("uri"));

        String statusFile = fileUri.getPath();

        // This name drives both the .mp4 check and the already-saved icon check.
        fileName = new File(statusFile).getName();

        try {
            String destination = AppConfig.savePath;
            File[] files = new File(destination).listFiles();
            // listFiles returns null when the folder is missing or cannot be listed; the name list
            // then stays empty and the default icon is kept.
            if (files != null) {
                for (File file : files) {
                    Uri savedFileUri = Uri.fromFile(file);
                    savedFiles.add(savedFileUri.getLastPathSegment());
                }
            }
        } catch (NullPointerException nep) {
            nep.printStackTrace();
        }
        try {
            // Matches by name only, so the done icon shows whenever any saved file shares this
            // name.
            if (savedFiles.contains(fileName)) {
                saveFab.setImageResource(R.drawable.ic_done);
            }

        } catch (NullPointerException nep) {
            nep.printStackTrace();
        }

        // Set after the check above, so on tab 2 the delete icon replaces a done icon.
        if (MainActivity.selectedTab == 2) {
            saveFab.setImageResource(R.drawable.ic_delete);
        }
        menuFab.setOnClickListener(new PreviewButtonListener(this, 0));
        saveFab.setOnClickListener(new PreviewButtonListener(this, 1));
        shareFab.setOnClickListener(new PreviewButtonListener(this, 2));
        whatsappFab.setOnClickListener(new PreviewButtonListener(this, 3));

        if (this.fileName.endsWith(".mp4")) {
            imageView.setVisibility(View.GONE);
            videoView.setVideoURI(fileUri);
            // Seeks to 1 ms rather than 0; onResume and PageChangeListener return to the same
            // position.
            videoView.seekTo(1);
            linearLayout.setOnClickListener(new PreviewButtonListener(this, 4));
            pageListener = new PageChangeListener(this, 0);
            // Added to the activity's pager rather than this fragment's view, so it outlives the
            // view unless onDestroyView removes it.
            previewPager.addOnPageChangeListener(pageListener);
        } else {
            // Image pages clear the activity window's keep-screen-on flag.
            this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            playIcon.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            // Limits the decoded image to 480x720 pixels.
            Glide.with(this).load(this.fileUri).apply(new RequestOptions().override(480, 720)).into(imageView);

            imageView.setOnClickListener(
                    new ActionClickListener(this, 0));
            pageListener = new PageChangeListener(this, 1);
            previewPager.addOnPageChangeListener(pageListener);
        }
        return previewCard;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in onCreateView, so a destroyed page's pager listener no
        // longer touches its released views.
        previewPager.removeOnPageChangeListener(pageListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time a video page resumes, it is returned to 1 ms with the play icon fully opaque.
        if (this.fileUri.getLastPathSegment().endsWith("mp4")) {
            playIcon.setAlpha(1.0f);
            videoView.seekTo(1);
        }
    }
}
