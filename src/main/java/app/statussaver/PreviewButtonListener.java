/*
 * Handles the buttons of one status preview, with kind picking the action: 0 opens or closes the
 * floating menu, 1 saves the shown status (or, on the saved tab, asks to delete it), 2 shares it
 * through a chooser, 3 shares it aimed at the messaging app's package, and anything else plays or
 * pauses the video. It reads and changes the StatusPreviewFragment it is given through that
 * fragment's public fields. The menuOpen flag is set by kind 0, and the video kind checks it
 * before folding the menu away.
 */
package app.statussaver;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.studio.zm.statussaver.MainActivity;
import com.studio.zm.statussaver.R;

import config.AppConfig;

public final class PreviewButtonListener implements View.OnClickListener {
    public final int kind;
    public final StatusPreviewFragment fragment;
    public PreviewButtonListener(StatusPreviewFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Opening rotates the menu button by 45 degrees and slides the three action
                // buttons up by growing dimension offsets, so they stack above it. Closing is left
                // to closeMenu.
                if (!fragment.menuOpen) {
                    fragment.menuOpen = true;
                    fragment.menuFab.setRotation(45F);
                    fragment.saveFab.animate().translationY(-fragment.getResources().getDimension(R.dimen.save_action));
                    fragment.shareFab.animate().translationY(-fragment.getResources().getDimension(R.dimen.standard_55));
                    fragment.whatsappFab.animate().translationY(-fragment.getResources().getDimension(R.dimen.standard_105));
                } else {
                    fragment.closeMenu();
                }
                return;
            }
            case 1: {
                // Tab 2 is the saved-statuses page, so there this button deletes instead of
                // saving. The delete happens only after a confirmation whose Yes is
                // DialogClickListener kind 0.
                if (MainActivity.selectedTab == 2) {
                    StatusPreviewFragment statusPreviewCard = fragment;
                    AlertDialog.Builder builder = new AlertDialog.Builder(statusPreviewCard.getContext());
                    builder.setMessage("Delete this file?");
                    builder.setTitle("Confirmation!");
                    // Not cancelable, so the dialog closes only through Yes or No.
                    builder.setCancelable(false);
                    builder.setPositiveButton("Yes", new DialogClickListener(statusPreviewCard, 0));
                    builder.setNegativeButton("No", new DismissClickListener(0));
                    builder.show();
                    return;
                }
                try {
                    // A status whose file name is already in savedFiles is not copied again. The
                    // done icon replaces the save icon only when saveToGallery reports success.
                    if (!fragment.savedFiles.contains(fragment.fileName)) {
                        if (fragment.saveToGallery(fragment.fileUri)) {
                            fragment.saveFab.setImageResource(R.drawable.ic_done);
                        }
                    } else {
                        Toast.makeText(fragment.getContext(), "Already Saved...!", Toast.LENGTH_LONG).show();
                    }
                } catch (NullPointerException nep) {
                    nep.printStackTrace();
                }
                return;
            }
            case 2: {
                Intent share;
                // Either storage branch sends the file uri with a type chosen by its last path
                // segment. For example, "a.mp4" is shared as video/mp4, and anything else, such as
                // "a.png", as image/jpeg.
                if (!MainActivity.isScopedStorageSupported()) {
                    share = new Intent(Intent.ACTION_SEND);
                    if (fragment.fileUri.getLastPathSegment().endsWith(".mp4")) {
                        share.setType("video/mp4");
                        share.putExtra(Intent.EXTRA_STREAM, fragment.fileUri);
                        fragment.context.startActivity(Intent.createChooser(share, "Share Video"));
                    } else {
                        share.setType("image/jpeg");
                        share.putExtra(Intent.EXTRA_STREAM, fragment.fileUri);
                        fragment.context.startActivity(Intent.createChooser(share, "Share Image"));
                    }

                } else {
                    share = new Intent(Intent.ACTION_SEND);
                    if (fragment.fileUri.getLastPathSegment().endsWith(".mp4")) {
                        share.setType("video/mp4");
                        share.putExtra(Intent.EXTRA_STREAM, fragment.fileUri);
                        fragment.context.startActivity(Intent.createChooser(share, "Share Video"));
                    } else {
                        share.setType("image/jpeg");
                        share.putExtra(Intent.EXTRA_STREAM, fragment.fileUri);
                        fragment.context.startActivity(Intent.createChooser(share, "Share Image"));
                    }
                }
                return;
            }
            case 3: {
                Intent whatsapp;
                // Built like the share intent, but setPackage limits the send to the package in
                // AppConfig, so the chooser lists only that app's targets.
                if (!MainActivity.isScopedStorageSupported()) {
                    whatsapp = new Intent(Intent.ACTION_SEND);
                    if (fragment.fileUri.getLastPathSegment().endsWith(".mp4")) {
                        whatsapp.setType("video/mp4");
                        whatsapp.setPackage(AppConfig.packageName);
                        whatsapp.putExtra(Intent.EXTRA_STREAM, fragment.fileUri);
                        fragment.context.startActivity(Intent.createChooser(whatsapp, "Share Video"));
                    } else {
                        whatsapp.setType("image/jpeg");
                        whatsapp.setPackage(AppConfig.packageName);
                        whatsapp.putExtra(Intent.EXTRA_STREAM, fragment.fileUri);
                        fragment.context.startActivity(Intent.createChooser(whatsapp, "Share Image"));
                    }
                } else {
                    whatsapp = new Intent(Intent.ACTION_SEND);
                    if (fragment.fileUri.getLastPathSegment().endsWith(".mp4")) {
                        whatsapp.setType("video/mp4");
                        whatsapp.setPackage(AppConfig.packageName);
                        whatsapp.putExtra(Intent.EXTRA_STREAM, fragment.fileUri);
                        fragment.context.startActivity(Intent.createChooser(whatsapp, "Share Video"));
                    } else {
                        whatsapp.setType("image/jpeg");
                        whatsapp.setPackage(AppConfig.packageName);
                        whatsapp.putExtra(Intent.EXTRA_STREAM, fragment.fileUri);
                        fragment.context.startActivity(Intent.createChooser(whatsapp, "Share Image"));
                    }
                }
                return;

            }
            default: {
                // Pausing shows the play icon and lets the screen sleep again. Starting hides the
                // icon and keeps the screen on while the video plays.
                if (fragment.videoView.isPlaying()) {
                    fragment.videoView.pause();
                    fragment.playIcon.setAlpha(1.0f);
                    fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    fragment.videoView.start();
                    fragment.playIcon.setAlpha(0.0f);
                    fragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                // Tapping the video also folds away the action menu when it is open.
                if (fragment.menuOpen) {
                    fragment.closeMenu();
                }
                return;
            }
        }
    }
}
