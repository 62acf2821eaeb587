/*
 * Shares one saved gallery file through an ACTION_SEND chooser. Without scoped storage the file
 * URI is first turned into a content URI through the app's FileProvider; with scoped storage the
 * URI is sent as given. Mode 0 also pins the intent to AppConfig.packageName, but only on scoped
 * storage.
 */
package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.studio.zm.statussaver.MainActivity;

import java.io.File;

import config.AppConfig;

public final class ShareClickListener implements View.OnClickListener {
    public final int mode;
    public final ImageAdapter adapter;
    public final Uri uri;

    // mode 0 targets AppConfig.packageName on scoped storage, other modes use the plain chooser
    public ShareClickListener(ImageAdapter imageAdapter, Uri uri, int mode) {
        this.mode  = mode;
        this.adapter  = imageAdapter;
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ImageAdapter imageAdapter = this.adapter;
                boolean scopedStorage = MainActivity.isScopedStorageSupported();
                Uri uri = this.uri;
                Context context = imageAdapter.context;
                Uri shareUri = uri;
                if (!scopedStorage) {
                    // The authority is the app's package name plus .provider, so package a.b gives
                    // a.b.provider. getUriForFile throws IllegalArgumentException when the file
                    // lies outside the provider's configured paths.
                    shareUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(uri.getPath()));
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The extension is read from the original URI, before any FileProvider rewrite, so
                // a file ending in .mp4 is typed video/mp4 and any other file image/jpeg.
                if (uri.getLastPathSegment().endsWith(".mp4")) {
                    intent.setType("video/mp4");
                    // On legacy storage mode 0 sets no package, so it behaves like mode 1.
                    if (scopedStorage) {
                        intent.setPackage(AppConfig.packageName);
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    context.startActivity(Intent.createChooser(intent, "Share Video"));
                } else {
                    intent.setType("image/jpeg");
                    if (scopedStorage) {
                        intent.setPackage(AppConfig.packageName);
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    context.startActivity(Intent.createChooser(intent, "Share Image"));
                }
                break;
            }
            // Mode 1, bound to the share button, offers every app that accepts the type.
            default: {
                ImageAdapter imageAdapter = this.adapter;
                boolean scopedStorage = MainActivity.isScopedStorageSupported();
                Uri uri = this.uri;
                Context context = imageAdapter.context;
                Uri shareUri = uri;
                if (!scopedStorage) {
                    shareUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(uri.getPath()));
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                if (uri.getLastPathSegment().endsWith(".mp4")) {
                    intent.setType("video/mp4");
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    context.startActivity(Intent.createChooser(intent, "Share Video"));
                } else {
                    intent.setType("image/jpeg");
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    context.startActivity(Intent.createChooser(intent, "Share Image"));
                }
                break;
            }
        }
    }
}
