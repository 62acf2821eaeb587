/*
 * Runs VideoStatusFragment work off the main thread in one of two modes. Mode 0 calls loadStatuses
 * in the background; then, on the main thread, it shows or hides the empty view, builds a new
 * adapter and stops the refresh spinner. Any other mode saves the selected videos not yet in the
 * save folder, and when that is done it dismisses the fragment's dialog, shows a result toast and
 * clears the selection.
 */
package app.statussaver;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.studio.zm.statussaver.MainActivity;

import java.io.File;
import java.util.ArrayList;

import app.gallery.StatusAdapter;
import config.AppConfig;
import model.MediaItem;

public final class StatusLoadTask extends AsyncTask {
   public final int mode;
   public final VideoStatusFragment fragment;

   public StatusLoadTask(final VideoStatusFragment fragment, final int mode) {
      super();
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final Object doInBackground(Object[] params) {
      switch (this.mode) {
      case 0:
         this.fragment.loadStatuses();
         return null;
      default:
         VideoStatusFragment fragment = this.fragment;
         // stays true only while each selected video that was not saved before is saved
         boolean saved = true;
         try {
            File savedDir = new File(AppConfig.savePath);
            if (!savedDir.exists()) {
               // The result of mkdirs is not checked; the exists test below decides whether the
               // folder is listed.
               savedDir.mkdirs();
            }

            // Names already in the save folder; a selected video with one of these names is
            // skipped and does not affect the result.
            ArrayList savedNames = new ArrayList<>();
            if (savedDir.exists()) {
               File[] files = savedDir.listFiles();
               for (File file : files) {
                  savedNames.add(file.getName());
               }
            }

            // selectedTab 2 keeps plain file access even on document-tree devices
            boolean useDocuments = MainActivity.isScopedStorageSupported() && MainActivity.selectedTab != 2;

            // selectedFiles holds item ids, which are matched against MediaItem.id in the static
            // items list.
            ArrayList selectedFiles = fragment.selectedFiles;

            if (useDocuments) {
               for (MediaItem item : (ArrayList<MediaItem>) VideoStatusFragment.items) {
                  if (selectedFiles.contains(item.id)) {
                     Uri uri = item.documentFile.getUri();
                     // The saved name is the last segment of the document URI's path.
                     String name = new File(uri.getPath()).getName();
                     if (!savedNames.contains(name)) {
                        // &= evaluates the right side every time, so one failure makes the result
                        // false while the remaining items are still saved. With three items where
                        // the second fails, the first and third are saved and false is returned.
                        saved &= fragment.saveStatus(uri, name);
                     }
                  }
               }
               return saved;
            }

            for (Object element : VideoStatusFragment.items) {
               MediaItem item = (MediaItem) element;
               File file = item.file;
               if (selectedFiles.contains(item.id)) {
                  Uri uri = Uri.fromFile(file);
                  String name = file.getName();
                  if (!savedNames.contains(name)) {
                     saved &= fragment.saveStatus(uri, name);
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
            saved = false;
         }
         // The boolean is boxed and reaches onPostExecute as result.
         return saved;
      }
   }

   @Override
   public final void onPostExecute(Object result) {
      switch (this.mode) {
      case 0:
         super.onPostExecute(result);
         if (VideoStatusFragment.items.isEmpty()) {
            this.fragment.emptyView.setVisibility(View.VISIBLE);
            this.fragment.emptyText.setText("Looks Like You Have Not Viewed\nVideo Status In " + AppConfig.displayName + ".\n\nView Recently Updated Statuses\nThen Come Back And Refresh...");
         } else {
            this.fragment.emptyView.setVisibility(View.GONE);
         }

         // The adapter is rebuilt over the list that loadStatuses has just assigned.
         this.fragment.adapter = new StatusAdapter(this.fragment.context, VideoStatusFragment.items);
         this.fragment.recyclerView.setAdapter(this.fragment.adapter);

         try {
            this.fragment.adapter.savedNames = this.fragment.getSavedFileNames();
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.fragment.refreshLayout.setRefreshing(false);
         return;
      default:
         super.onPostExecute(result);
         VideoStatusFragment fragment = this.fragment;
         // The caller must set dialog before running this mode, because it is dismissed without a
         // null check.
         fragment.dialog.dismiss();
         // Boolean.TRUE.equals treats a null result as a failure.
         Toast.makeText(fragment.context, Boolean.TRUE.equals(result) ? "Selected videos saved successfully" : "Some selected videos could not be saved", Toast.LENGTH_SHORT).show();
         // The selection is cleared whatever the outcome.
         fragment.selectedFiles.clear();
      }

   }
}
