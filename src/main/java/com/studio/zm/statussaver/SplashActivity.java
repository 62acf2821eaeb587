/*
 * The launcher. It goes on to MainActivity once the statuses can be read: below API 30 with both
 * storage permissions, from API 30 with a persisted tree permission (the user picks Android/media
 * in the system folder picker) whose tree holds the messaging app's .Statuses folder. Otherwise it
 * asks, through dialogs whose buttons are SplashDialogListener kinds, and its posted work is
 * SplashRunnable kinds 0 (on to MainActivity) and 1 (a tree without the statuses folder: clear the
 * app's data).
 */
package com.studio.zm.statussaver;

import android.Manifest;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import java.util.List;

import app.ads.SplashDialogListener;
import app.ads.SplashRunnable;

public class SplashActivity extends AppCompatActivity {

    /**
     * Below API 30 both must be granted; hasPermissions checks each in turn.
     */
    public static String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Matched in onActivityResult, so results of other requests are passed over.
     */
    static final int REQUEST_TREE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 30 the decision rests only on runtime permissions, and the return keeps the
        // tree checks from running.
        if (Build.VERSION.SDK_INT < 30) {
            if (hasPermissions()) {
                post(0);
            } else {
                showDialog("Storage permission", "Allow access to storage to view and save statuses.", "Allow", 2, 1);
            }
            return;
        }
        // Only the first persisted permission is examined. A tree that contains one app's package,
        // app, Media and .Statuses folders in order posts 0, while any other tree posts 1.
        List<UriPermission> persisted = getContentResolver().getPersistedUriPermissions();
        if (persisted.isEmpty()) {
            showDialog("Folder access", "Allow access to the Android/media folder to view and save statuses.", "Allow", 0, 1);
        } else {
            post(holdsStatuses(persisted.get(0).getUri()) ? 0 : 1);
        }
    }

    /** Opens the system folder picker at Android/media. */
    public static void onDialogConfirm(SplashActivity activity) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The picker starts at Android/media on the primary volume of the external storage
        // provider. The initial uri is only where the picker opens.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri(
                "com.android.externalstorage.documents", "primary:Android/media"));
        // The persistable flag lets onActivityResult take a grant that lasts past this process, so
        // onCreate finds it in getPersistedUriPermissions on later starts.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TREE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TREE) return;
        // A picked tree is persisted with read and write access, and the app goes on without the
        // .Statuses check that onCreate makes on later starts. A cancel or an empty result shows
        // the retry dialog instead.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            getContentResolver().takePersistableUriPermission(data.getData(),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            post(0);
        } else {
            showDialog("Folder access", "The statuses cannot be shown without access to the Android/media folder.", "Try again", 4, 3);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result arrays are not read; the grants are checked afresh, so granting only one of
        // the two permissions still counts as refused.
        if (hasPermissions()) {
            post(0);
        } else {
            showDialog("Storage permission", "The statuses cannot be shown without access to storage.", "Try again", 2, 3);
        }
    }

    private boolean hasPermissions() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when the tree holds the .Statuses folder of WhatsApp or of WhatsApp Business. */
    private boolean holdsStatuses(Uri treeUri) {
        DocumentFile tree = DocumentFile.fromTreeUri(this, treeUri);
        // fromTreeUri can return null, which counts as no statuses. Either app's folder is enough,
        // and the first pair is tried first.
        return tree != null && (statusesIn(tree, "com.whatsapp", "WhatsApp")
                || statusesIn(tree, "com.whatsapp.w4b", "WhatsApp Business"));
    }

    private static boolean statusesIn(DocumentFile tree, String packageName, String folderName) {
        DocumentFile dir = tree;
        // Walks one folder per name; for example, tree, then package, then app folder, then Media,
        // then .Statuses. Any missing step returns false, and the last one must be a directory,
        // not a file of that name.
        for (String name : new String[]{packageName, folderName, "Media", ".Statuses"}) {
            dir = dir.findFile(name);
            if (dir == null) return false;
        }
        return dir.isDirectory();
    }

    private void post(int taskType) {
        // Posting to the main looper runs the step after the current callback returns, not inside
        // onCreate or the result callback.
        new Handler(Looper.getMainLooper()).post(new SplashRunnable(this, taskType));
    }

    private void showDialog(String title, String message, String confirm, int confirmKind, int exitKind) {
        // Not cancelable, so the user must pick a button. The negative button is always Exit, with
        // the caller's exit kind.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(confirm, new SplashDialogListener(this, confirmKind))
                .setNegativeButton("Exit", new SplashDialogListener(this, exitKind))
                .show();
    }
}
