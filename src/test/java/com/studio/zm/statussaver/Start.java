/*
 * main sets system properties and runs only the launch test through JUnitCore, turning its result
 * into the exit status. launch seeds the host and starts the launcher activity. It then repeats up
 * to five rounds, each settling the main looper and reacting to one thing: the storage dialog, a
 * folder-picker request, or a newly started activity. dump saves a screenshot and uses print to
 * walk the view tree, and dumpAll applies dump to an activity's window and to each dialog still
 * showing.
 */
package com.studio.zm.statussaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app outside the test suite: with sample statuses in the messaging app's folder, that
 * app installed and the host's storage providers in place, it launches the manifest's LAUNCHER
 * activity (SplashActivity), answers its storage dialog and the folder picker as a user who picks
 * Android/media would, follows the app on to MainActivity (and the intro it opens on a first
 * launch), prints the view tree of every window and saves a PNG of each.
 * Run as a plain main() (start.sh) or through surefire (mvn test -Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real drawing, so the screenshot shows something
public class Start {
    public static void main(String[] args) {
        // A value the caller already set wins; otherwise "false" is set before the Robolectric
        // runner starts.
        System.setProperty("robolectric.usePreinstrumentedJars",
                System.getProperty("robolectric.usePreinstrumentedJars", "false"));
        // The first argument becomes the output folder that launch reads from "start.out".
        if (args.length > 0) System.setProperty("start.out", args[0]);
        Result result = new JUnitCore().run(Request.method(Start.class, "launch"));
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        // Exits with 0 only when launch passed, so the calling script can test the status.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        TestSupport.seedStatuses();
        TestSupport.install("com.whatsapp");
        TestSupport.registerProviders();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // getLaunchIntentForPackage gives null when no MAIN/LAUNCHER activity is declared for the
        // package.
        if (intent == null) throw new AssertionError("no LAUNCHER activity in the manifest of " + pkg);
        System.out.println("launching " + intent.getComponent().flattenToShortString());
        // The class comes from the intent's component, so whichever launcher the manifest declares
        // is the one built.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        File out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        // For example, the rounds can run: answer the dialog, answer the picker, follow the start
        // of MainActivity, then follow MainActivity's start of the intro and stop.
        for (int step = 0; step < 5; step++) {
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog counts as the storage dialog only if it is showing and contains a view
            // whose text is exactly "Allow"; any other dialog falls through.
            View allow = dialog != null && dialog.isShowing() ? TestSupport.findByText(dialog.getWindow().getDecorView(), "Allow") : null;
            if (allow != null) { // the storage dialog: the user allows
                dump("dialog " + dialog.getClass().getName(), dialog.getWindow().getDecorView(), new File(out, "splash-dialog.png"));
                // After the click, the loop continues so the next round settles before looking for
                // the picker.
                allow.performClick();
                continue;
            }
            org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            if (picker != null && Intent.ACTION_OPEN_DOCUMENT_TREE.equals(picker.intent.getAction())) { // picks Android/media
                System.out.println("folder picker opened at " + picker.intent.getExtras());
                // The result carries MEDIA_TREE with read, write and persistable flags, as a real
                // picker would return. This lets the activity take the persisted grant that the
                // storage provider demands before serving any file.
                Intent picked = new Intent().setData(TestSupport.MEDIA_TREE).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked);
                continue;
            }
            // If a start was found above but it is not the picker, that start is followed as the
            // next activity.
            Intent next = picker != null ? picker.intent : shadowOf(activity).getNextStartedActivity();
            // Once nothing new has started, the loop ends and the current activity is dumped after
            // it.
            if (next == null) break;
            System.out.println("started " + next.getComponent().flattenToShortString());
            // The check is made before activity is replaced, because the new activity will hide
            // MainActivity.
            boolean fromMain = activity.getClass() == MainActivity.class; // MainActivity opens the intro on top of itself
            // MainActivity is dumped now, since only the last activity is dumped after the loop.
            if (fromMain) dumpAll(activity, out);
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            if (fromMain) break;
        }
        settle();
        dumpAll(activity, out);
    }

    private static void settle() throws InterruptedException {
        // The 20 rounds advance the looper clock by 2 seconds in total (20 × 100 ms), and the
        // sleeps give background threads about half a second of real time.
        for (int i = 0; i < 20; i++) { // let posted work (fragments, tasks, Glide callbacks) settle
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    private static void dumpAll(Activity activity, File out) throws Exception {
        String name = activity.getClass().getSimpleName();
        dump("activity " + name, activity.getWindow().getDecorView(), new File(out, name + ".png"));
        // n counts only the dialogs actually written, so the files are named
        // MainActivity-dialog0.png, MainActivity-dialog1.png and so on, with no gaps.
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                dump("dialog " + d.getClass().getName(), d.getWindow().getDecorView(), new File(out, name + "-dialog" + (n++) + ".png"));
            }
        }
    }

    private static void dump(String title, View root, File png) throws Exception {
        System.out.println("=== " + title + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        print(root, 1);
        // A view that has not been laid out has zero size, and Bitmap.createBitmap rejects a zero
        // width or height. So only the tree is printed for such a view.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            try (FileOutputStream os = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("    screenshot: " + png.getAbsolutePath());
        }
    }

    private static void print(View v, int depth) {
        // GONE views and their whole subtrees are skipped, while INVISIBLE ones are still printed
        // and marked.
        if (v.getVisibility() == View.GONE) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        // The regex shortens android.widget.TextView to TextView and
        // com.android.internal.policy.DecorView to DecorView, while androidx and app classes keep
        // their full names.
        sb.append(v.getClass().getName().replaceFirst("^(android\\.(widget|view)|com\\.android\\.internal\\.\\w+)\\.", ""));
        // Resource ids carry a package byte, such as 0x7f, in their top eight bits.
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) { // skip View.generateViewId() ids
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        int[] xy = new int[2];
        // The position is relative to the view's own window, so a dialog's coordinates start at
        // its own decor view.
        v.getLocationInWindow(xy);
        sb.append(" [").append(xy[0]).append(',').append(xy[1]).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() == View.INVISIBLE) sb.append(" INVISIBLE");
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            sb.append(" drawable=").append(((ImageView) v).getDrawable().getClass().getSimpleName());
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level of depth adds two spaces of indent.
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
        }
    }
}
