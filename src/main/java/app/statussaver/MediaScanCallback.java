package app.statussaver;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** Completion callback of the media scans after a save or delete; kind tells the caller apart. */
public final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    public final int kind;

    public MediaScanCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
