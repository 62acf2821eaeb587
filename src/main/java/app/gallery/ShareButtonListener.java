/*
 * Shares one status item through an ACTION_SEND chooser. The MIME type comes from the end of the
 * URI's last path segment. Mode 0 pins the intent to the app named by AppConfig.packageName, while
 * other modes let the chooser list every matching app. The URI is passed exactly as StatusAdapter
 * bound it, a document URI on scoped storage or a file URI otherwise, and the scoped and legacy
 * branches build identical intents.
 */
package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.studio.zm.statussaver.MainActivity;

import config.AppConfig;

public final class ShareButtonListener implements View.OnClickListener {
    /**
     * Fixed at construction; StatusAdapter binds 0 to the repost button and 1 to the share button.
     */
    public final int mode;
    public final StatusAdapter owner;
    public final Uri uri;

    // mode 0 targets AppConfig.packageName, other modes use the plain chooser
    public ShareButtonListener(StatusAdapter statusAdapter, Uri uri, int mode) {
        this.mode  = mode;
        this.owner  = statusAdapter;
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                StatusAdapter statusAdapter = this.owner;
                boolean scopedStorage = MainActivity.isScopedStorageSupported();
                Uri uri = this.uri;
                Context context = statusAdapter.context;
                if (scopedStorage) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // A segment ending in abc.mp4 gives video/mp4; abc.jpg, or any other ending,
                    // gives image/jpeg.
                    if (uri.getLastPathSegment().endsWith(".mp4")) {
                        intent.setType("video/mp4");
                        // With the package set, the chooser offers only that app's activities that
                        // accept the type.
                        intent.setPackage(AppConfig.packageName);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        context.startActivity(Intent.createChooser(intent, "Share Video"));
                    } else {
                        intent.setType("image/jpeg");
                        intent.setPackage(AppConfig.packageName);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        context.startActivity(Intent.createChooser(intent, "Share Image"));
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    if (uri.getLastPathSegment().endsWith(".mp4")) {
                        intent.setType("video/mp4");
                        intent.setPackage(AppConfig.packageName);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        context.startActivity(Intent.createChooser(intent, "Share Video"));
                    } else {
                        intent.setType("image/jpeg");
                        intent.setPackage(AppConfig.packageName);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        context.startActivity(Intent.createChooser(intent, "Share Image"));
                    }
                }
                break;
            }
            // Makes the same MIME choice as mode 0 but calls no setPackage, so any app accepting
            // the type is offered.
            default: {
                StatusAdapter statusAdapter = this.owner;
                boolean scopedStorage = MainActivity.isScopedStorageSupported();
                Uri uri = this.uri;
                Context context = statusAdapter.context;
                if (scopedStorage) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    if (uri.getLastPathSegment().endsWith(".mp4")) {
                        intent.setType("video/mp4");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        context.startActivity(Intent.createChooser(intent, "Share Video"));
                    } else {
                        intent.setType("image/jpeg");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        context.startActivity(Intent.createChooser(intent, "Share Image"));
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    if (uri.getLastPathSegment().endsWith(".mp4")) {
                        intent.setType("video/mp4");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        context.startActivity(Intent.createChooser(intent, "Share Video"));
                    } else {
                        intent.setType("image/jpeg");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        context.startActivity(Intent.createChooser(intent, "Share Image"));
                    }
                }
                break;
            }
        }
    }
}
