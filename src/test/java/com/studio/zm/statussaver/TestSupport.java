package com.studio.zm.statussaver;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import host.FakeExternalStorageProvider;
import host.FakeMediaProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** What the tests and the start command set up on the host: storage, providers, installed apps. */
public final class TestSupport {
    /** The tree a user picks in the folder picker: Android/media of the primary storage. */
    public static final Uri MEDIA_TREE = DocumentsContract.buildTreeDocumentUri(FakeExternalStorageProvider.AUTHORITY, "primary:Android/media");

    /** The messaging app's statuses folder below the picked tree. */
    public static File statusesDir() {
        return new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
    }

    /** Registers the storage documents and media providers (Robolectric forgets them after each test). */
    public static FakeMediaProvider registerProviders() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FakeExternalStorageProvider.register();
        return FakeMediaProvider.register();
    }

    /** Takes the persisted grant a pick of Android/media in the folder picker gives. */
    public static void grantMediaTree() {
        RuntimeEnvironment.getApplication().getContentResolver().takePersistableUriPermission(MEDIA_TREE,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /** Marks a package installed, with an activity that launches it and opens https links. */
    public static void install(String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        IntentFilter link = new IntentFilter(Intent.ACTION_VIEW);
        link.addCategory(Intent.CATEGORY_DEFAULT);
        link.addDataScheme("https");
        pm.addIntentFilterForActivity(main, link);
    }

    /** Writes a JPEG of one colour into dir, modified at the given time. */
    public static File jpeg(File dir, String name, int color, long modified) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        file.setLastModified(modified);
        return file;
    }

    /** Writes a few bytes standing for a video, modified at the given time. */
    public static File video(File dir, String name, long modified) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        file.setLastModified(modified);
        return file;
    }

    /** Three images (a.jpg oldest, c.jpg newest) and one video in the statuses folder. */
    public static void seedStatuses() throws IOException {
        File dir = statusesDir();
        long now = System.currentTimeMillis();
        jpeg(dir, "a.jpg", Color.RED, now - 30_000);
        jpeg(dir, "b.jpg", Color.GREEN, now - 20_000);
        jpeg(dir, "c.jpg", Color.BLUE, now - 10_000);
        video(dir, "d.mp4", now - 5_000);
    }

    /** Runs posted work and background tasks until nothing is left, for up to about two seconds. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The first view below root whose text is text, or null. */
    public static View findByText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
