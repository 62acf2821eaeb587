package app.statussaver;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.internal.ads.Ho;
import com.google.android.gms.internal.ads.X4_2;
import com.google.android.gms.internal.ads.Y4_2;
import com.google.android.gms.internal.ads.a8;
import com.studio.zm.statussaver.MainActivity;

import app.adrequest.AdRequestParams;
import app.config.AppConfig;
import app.gallery.StatusAdapter;
import app.logging.Log2;
import app.menu.AdLoader;
import app.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * kind 0 loads image statuses, 1 saves the selected images and anything else builds a URL for an
 * AdLoader; target must match the kind.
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
            case 1:
                ImageStatusFragment imageStatusFragment = (ImageStatusFragment) this.target;
                try {
                    // The save folder is created if needed, and names already in it are gathered
                    // so those files are not saved again.
                    File file = new File(AppConfig.saveFolder);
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
                    // Same rule as sharing: content Uris when Uri access exists and storageMode is
                    // not 2.
                    boolean useUris = MainActivity.hasUriAccess() && MainActivity.storageMode != 2;
                    ArrayList arrayList2 = imageStatusFragment.selectedFiles;
                    if (!useUris) {
                        for (MediaItem mediaItem : (ArrayList<MediaItem>) ImageStatusFragment.items) {
                            // contains with an int id autoboxes it, so ids match by value.
                            if (arrayList2.contains(mediaItem.id)) {
                                File file2 = mediaItem.file;
                                Uri fromFile = Uri.fromFile(file2);
                                String name = file2.getName();
                                if (!arrayList.contains(name)) {
                                    imageStatusFragment.saveStatus(fromFile, name);
                                }
                            }
                        }
                        return null;
                    }
                    for (MediaItem mediaItem : (ArrayList<MediaItem>) ImageStatusFragment.items) {
                        if (arrayList2.contains(mediaItem.id)) {
                            Uri uri = (Uri) mediaItem.source.value;
                            // The saved name is the last segment of the Uri path.
                            String name = new File(uri.getPath()).getName();
                            if (!arrayList.contains(name)) {
                                imageStatusFragment.saveStatus(uri, name);
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return null;
            default:
                AdLoader adLoader = (AdLoader) this.target;
                try {
                    // Waits at most 1000 ms; on timeout or failure, response keeps its earlier
                    // value.
                    adLoader.response = (X4_2) adLoader.responseFuture.get(1000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException | TimeoutException e) {
                    Log2.error("", e);
                }
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("https://").appendEncodedPath((String) a8.d.t());
                AdRequestParams adRequestParams = adLoader.requestParams;
                builder.appendQueryParameter("query", (String) adRequestParams.query);
                builder.appendQueryParameter("pubId", (String) adRequestParams.publisherId);
                builder.appendQueryParameter("mappver", (String) adRequestParams.appVersion);
                TreeMap map = (TreeMap) adRequestParams.extraParams;
                // TreeMap iterates in sorted key order, so extra parameters are appended sorted by
                // key.
                for (String str : (Set<String>) map.keySet()) {
                    builder.appendQueryParameter(str, (String) map.get(str));
                }
                Uri uri = builder.build();
                X4_2 response = adLoader.response;
                if (response != null) {
                    try {
                        Context context = adLoader.context;
                        // If Y4_2 is thrown, the unmodified Uri is kept.
                        uri = X4_2.d(uri, response.b.e(context));
                    } catch (Y4_2 e2) {
                        Log2.error("Unable to process ad data", e2);
                    }
                }
                // The base URL and the encoded query go to Ho.k with "#" between them; the result
                // is passed to onPostExecute.
                return Ho.k(adLoader.getBaseUrl(), "#", uri.getEncodedQuery());
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.kind) {
            case 0:
                super.onPostExecute((Void) obj);
                ImageStatusFragment imageStatusFragment = (ImageStatusFragment) this.target;
                // 0 is VISIBLE and 8 is GONE: the hint shows only when no statuses were found.
                if (ImageStatusFragment.items.isEmpty()) {
                    imageStatusFragment.emptyView.setVisibility(0);
                    imageStatusFragment.emptyText.setText("Looks Like You Have Not Viewed\nImage Status In " + AppConfig.appName + ".\n\nView Recently Updated Statuses\nThen Come Back And Refresh...");
                } else {
                    imageStatusFragment.emptyView.setVisibility(8);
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
            case 1:
                super.onPostExecute((Void) obj);
                ImageStatusFragment savingFragment = (ImageStatusFragment) this.target;
                // This is the dialog shown before the save task was started.
                savingFragment.dialog.dismiss();
                Toast.makeText(savingFragment.context, "Selected images saved successfully", 0).show();
                savingFragment.selectedFiles.clear();
                return;
            default:
                String str = (String) obj;
                WebView webView = ((AdLoader) this.target).webView;
                // Nothing loads if there is no WebView or the built URL is null.
                if (webView != null && str != null) {
                    webView.loadUrl(str);
                    return;
                }
                return;
        }
    }
}
