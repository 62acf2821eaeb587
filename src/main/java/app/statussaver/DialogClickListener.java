/*
 * Handles a dialog button click in one of three ways chosen by kind, with target holding the
 * object that way acts on. Kind 0 deletes the previewed file, asks the media scanner to rescan its
 * path and finishes the preview's activity. Kind 1 records the clicked index in an AtomicInteger.
 * Any other kind sets a boolean preference and commits it.
 */
package app.statussaver;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public final class DialogClickListener
        implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; target must be of the type that branch casts it to, or the
     * cast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {

            case 0: {
                StatusPreviewFragment previewCard = (StatusPreviewFragment) target;
                try {
                    Uri fileUri = previewCard.fileUri;
                    File fileToDelete = new File(fileUri.getPath());
                    try {
                        if (fileToDelete.exists()) {
                            // The rescan is requested only when delete reports success, so the
                            // media index is updated just for files that were actually removed.
                            if (fileToDelete.delete()) {
                                MediaScannerConnection.scanFile(previewCard.context, new String[]{fileUri.getPath()}, null, new MediaScanCallback(3));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Finish Activity
                    previewCard.getActivity().finish();
                } catch (Exception nep) {
                    nep.printStackTrace();
                }
                return;
            }

            // which is the clicked list position for item clicks, or a negative DialogInterface
            // button constant for buttons.
            case 1: {
                ((AtomicInteger) target).set(which);
                return;
            }

            default: {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) target;
                // A null editor makes this branch a no-op.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    // commit writes the flag synchronously before the click handler returns.
                    editor.commit();
                }
                return;
            }
        }
    }
}
