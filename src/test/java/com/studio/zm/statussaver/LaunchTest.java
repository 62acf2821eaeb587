/*
 * Robolectric tests of app start: SplashActivity's storage-access step, the intro, the rate
 * prompt, MainActivity's back and exit flow, and loading the ads. Above API 29 SplashActivity asks
 * for a document tree and keeps its permission; at 29 it requests runtime permissions; either way
 * it goes on to MainActivity or offers Try again and Exit. Dialogs are taken from ShadowDialog's
 * latest dialog, and clicks first check the button's label. System.exit calls are caught by
 * exitStatus through a temporary SecurityManager, and the ad tests read static ad state, which
 * setUp clears.
 */
package com.studio.zm.statussaver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import adsdk.AppOpenAd;

import java.security.Permission;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.ads.AppOpenManager;

/** Launch: storage access (SplashActivity), intro, rate prompt, exit, and the ads. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Milliseconds in one day, used to place the stored first-launch date.
     */
    private static final long DAY = 86_400_000L;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The package is installed for all these tests, and the static ad fields are cleared so no
        // ad state carries over between tests.
        TestSupport.registerProviders();
        TestSupport.install("com.whatsapp");
        MainActivity.interstitialAd = null;
        AppOpenManager.isAdShowing = false;
    }

    // ---- SplashActivity ----

    @Test
    public void pickedTreeIsKeptAndLeadsToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first dialog's Allow button starts the tree picker for a result.
        click(dialog(), DialogInterface.BUTTON_POSITIVE, "Allow");
        ShadowActivity.IntentForResult pick = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        // The picker opens at Android/media on primary external storage.
        assertEquals(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Android/media"),
                pick.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI));

        // Returning the media tree makes the app persist permission for it and move on to
        // MainActivity.
        shadowOf(splash).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(TestSupport.MEDIA_TREE));
        shadowOf(getMainLooper()).idle();
        assertEquals(TestSupport.MEDIA_TREE, app.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertStarted(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cancelledPickOffersTryAgainAndExit() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(dialog(), DialogInterface.BUTTON_POSITIVE, "Allow");
        Intent pick = shadowOf(splash).getNextStartedActivityForResult().intent;
        // A cancelled pick shows a dialog whose Try again opens the picker again; no permission is
        // persisted.
        shadowOf(splash).receiveResult(pick, Activity.RESULT_CANCELED, null);
        AlertDialog again = dialog();
        click(again, DialogInterface.BUTTON_POSITIVE, "Try again");
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(splash).getNextStartedActivityForResult().intent.getAction());
        assertTrue(app.getContentResolver().getPersistedUriPermissions().isEmpty());

        // Exit calls System.exit with status 0.
        assertEquals(0, exitStatus(() -> click(again, DialogInterface.BUTTON_NEGATIVE, "Exit")));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void persistedTreeGoesOnWithStatusesElseClearsData() throws Exception {
        // Permission already persisted and a statuses folder present, so splash goes straight to
        // MainActivity.
        TestSupport.grantMediaTree();
        TestSupport.statusesDir().mkdirs();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertStarted(splash, MainActivity.class);

        // Without the statuses folder splash clears the app's user data, starts nothing and
        // finishes.
        TestSupport.statusesDir().delete();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).isApplicationUserDataCleared());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void belowApi30AsksForStoragePermissions() {
        // Kept so the original SDK level can be restored in the finally block.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            click(dialog(), DialogInterface.BUTTON_POSITIVE, "Allow");
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            assertArrayEquals(SplashActivity.permissions, request.requestedPermissions);
            int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
            // Both permissions denied, so a dialog offers Try again and Exit; Try again requests
            // them once more.
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
            AlertDialog refused = dialog();
            assertEquals("Exit", refused.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            click(refused, DialogInterface.BUTTON_POSITIVE, "Try again");
            request = shadowOf(splash).getLastRequestedPermission();

            // Permissions are granted in the shadow application before the result arrives, so the
            // follow-up check passes.
            shadowOf(app).grantPermissions(SplashActivity.permissions);
            int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            shadowOf(getMainLooper()).idle();
            assertStarted(splash, MainActivity.class);

            // With both permissions already granted no dialog shows.
            ShadowDialog.reset();
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(getMainLooper()).idle();
            assertNull(ShadowDialog.getLatestDialog());
            assertStarted(splash, MainActivity.class);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    // ---- intro ----

    @Test
    public void introShowsOnFirstLaunchUntilDoneOrSkip() {
        // With no intro preference stored, MainActivity starts IntroActivity.
        assertStarted(launchMain(), IntroActivity.class);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = findPager(intro.getWindow().getDecorView());
        // Three pages, so two Next presses reach Done.
        assertEquals(3, pager.getAdapter().getCount());
        TestSupport.findByText(intro.getWindow().getDecorView(), "Next").performClick();
        TestSupport.findByText(intro.getWindow().getDecorView(), "Next").performClick();
        TestSupport.findByText(intro.getWindow().getDecorView(), "Done").performClick();
        assertTrue(intro.isFinishing());
        // Done stores "appIntro" false, so the next MainActivity launch starts nothing.
        assertFalse(app.getSharedPreferences("appIntro", 0).getBoolean("appIntro", true));
        assertNull(shadowOf(launchMain()).getNextStartedActivity());

        app.getSharedPreferences("appIntro", 0).edit().clear().commit();
        intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Skip stores the same flag.
        TestSupport.findByText(intro.getWindow().getDecorView(), "Skip").performClick();
        assertTrue(intro.isFinishing());
        assertFalse(app.getSharedPreferences("appIntro", 0).getBoolean("appIntro", true));
    }

    // ---- rate prompt ----

    @Test
    public void ratePromptNeedsThirdLaunchAndThreeDays() {
        long now = System.currentTimeMillis();
        // Count 1 becomes 2 on this launch, which is too few for the prompt.
        rater().edit().putLong("launch_count", 1).putLong("date_firstlaunch", now - 3 * DAY).commit();
        launchMain();
        assertNull(rateDialog());
        assertEquals(2, rater().getLong("launch_count", 0));

        // The count passes 2 but the first launch is an hour short of three days, so no prompt.
        rater().edit().putLong("date_firstlaunch", now - 3 * DAY + 3_600_000).commit();
        launchMain();
        assertNull(rateDialog());
        // Count 2 becomes 3 with three full days passed, so the prompt shows.
        rater().edit().putLong("launch_count", 2).putLong("date_firstlaunch", now - 3 * DAY).commit();
        launchMain();
        assertNotNull(rateDialog());
    }

    @Test
    public void rateButtonsLaterNoThanksAndRate() {
        long firstLaunch = System.currentTimeMillis() - 3 * DAY;
        // The launch takes the count to 3, so the prompt shows.
        rater().edit().putLong("launch_count", 2).putLong("date_firstlaunch", firstLaunch).commit();
        launchMain();
        // Later only closes the prompt; the next launch, count 4, shows it again.
        click(rateDialog(), DialogInterface.BUTTON_NEUTRAL, "Later");
        assertNull(rateDialog());
        assertFalse(rater().getBoolean("dontshowagain", false));

        launchMain();
        click(rateDialog(), DialogInterface.BUTTON_NEGATIVE, "No Thanks");
        assertTrue(rater().getBoolean("dontshowagain", false));
        // From now on launches are not counted and the prompt stays away.
        launchMain();
        assertNull(rateDialog());
        // After No Thanks launches are no longer counted, so the count stays at 4.
        assertEquals(4, rater().getLong("launch_count", 0));

        rater().edit().putBoolean("dontshowagain", false).commit();
        MainActivity main = launchMain();
        click(rateDialog(), DialogInterface.BUTTON_POSITIVE, "Rate");
        Intent store = shadowOf(main).getNextStartedActivity();
        // Rate opens the store page for this app and also stops the prompt.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(rater().getBoolean("dontshowagain", false));
    }

    // ---- back ----

    @Test
    public void backClosesDrawerThenAsksBeforeExit() {
        MainActivity main = launchMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // false opens the drawer with no animation.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // Robolectric draws no frames: step the drawer's slide as drawing would.
        for (int i = 0; i < 100 && drawer.isDrawerVisible(GravityCompat.START); i++) {
            drawer.computeScroll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // Back only closed the drawer, so no exit dialog appeared.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        main.onBackPressed();
        // With the drawer closed, back asks before exit; Stay dismisses the dialog and the
        // activity stays.
        AlertDialog exit = dialog();
        click(exit, DialogInterface.BUTTON_NEGATIVE, "Stay");
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        AlertDialog confirm = dialog();
        // Yes exits with status 0 and the activity finishes.
        assertEquals(0, exitStatus(() -> click(confirm, DialogInterface.BUTTON_POSITIVE, "Yes")));
        assertTrue(main.isFinishing());
    }

    // ---- ads ----

    @Test
    public void playStoreInstallLoadsInterstitialAndAppOpenAd() {
        // The installer is set to the Play Store package before the application is started again,
        // which makes it load ads.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // The host creates the manifest's providers at start; Robolectric creates one on first use.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".lifecycle-process").close();
        ((MyApplication) app).onCreate(); // the application starting as a Play Store install
        // The manager is registered as an activity lifecycle callback, which is where
        // appOpenManager looks for it.
        AppOpenManager manager = appOpenManager();
        assertNotNull(manager);
        TestSupport.grantMediaTree();
        TestSupport.statusesDir().mkdirs();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(getMainLooper()).idle();
            assertNotNull(MainActivity.interstitialAd);
            MainActivity.interstitialAd.show(controller.get());
            // Showing the interstitial clears the static field through its show callback.
            assertNull(MainActivity.interstitialAd); // AdShowCallback: shown, so cleared

            AppOpenAd first = manager.appOpenAd;
            assertNotNull(first);
            // Going to the background and back brings the app-open ad up.
            controller.pause().stop();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            controller.start().resume();
            shadowOf(getMainLooper()).idle();
            assertTrue(AppOpenManager.isAdShowing);

            // Dismissing it clears isAdShowing and loads a new, different ad into the manager.
            first.dismiss();
            shadowOf(getMainLooper()).idle();
            assertFalse(AppOpenManager.isAdShowing);
            assertNotNull(manager.appOpenAd);
            assertNotSame(first, manager.appOpenAd);
            controller.pause().stop().destroy();
        } finally {
            // ProcessLifecycleOwner lives for the whole process, so the manager is removed to keep
            // it from later tests.
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
        }
    }

    @Test
    public void noInstallerLoadsNoAds() {
        // No installer was set, so neither the interstitial nor the app-open manager is created.
        launchMain();
        assertNull(MainActivity.interstitialAd);
        assertNull(appOpenManager());
    }

    // ---- helpers ----

    private MainActivity launchMain() {
        // Grants the tree and creates the statuses folder, so MainActivity starts normally.
        TestSupport.grantMediaTree();
        TestSupport.statusesDir().mkdirs();
        // Cleared so the latest dialog found afterwards comes from this launch.
        ShadowDialog.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private SharedPreferences rater() {
        return app.getSharedPreferences("apprater", 0);
    }

    private static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test unless a dialog is showing.
        assertTrue(dialog != null && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private static AlertDialog rateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns the latest dialog only while it shows with a positive button labelled Rate; any
        // other dialog gives null.
        return dialog != null && dialog.isShowing()
                && "Rate".contentEquals(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText())
                ? (AlertDialog) dialog : null;
    }

    private static void click(AlertDialog dialog, int which, String label) {
        // Checks the label before clicking, then idles so posted work such as starting activities
        // runs.
        assertEquals(label, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void assertStarted(Activity from, Class<?> cls) {
        // Fails unless the next started intent targets the given class.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
    }

    private AppOpenManager appOpenManager() {
        // Reads the Application's private callback list through reflection and returns the first
        // AppOpenManager, or null when none is registered.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        for (Object callback : callbacks) {
            if (callback instanceof AppOpenManager) return (AppOpenManager) callback;
        }
        return null;
    }

    /**
     * Depth-first search of the view tree for the first ViewPager.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findPager(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs action with System.exit trapped; returns the exit status. */
    private static int exitStatus(Runnable action) {
        // A local exception type that carries the exit status; it extends SecurityException so
        // checkExit can throw it.
        class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                this.status = status;
            }
        }
        // Kept so the manager in place before the test is put back afterwards.
        SecurityManager previous = System.getSecurityManager();
        // Every permission check is allowed; only exit is stopped, by throwing Exit with its
        // status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) { }

            @Override
            public void checkPermission(Permission perm, Object context) { }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            // Searches the cause chain, so an Exit is found even when wrapped in another
            // exception; any other exception is rethrown.
            action.run();
        } catch (RuntimeException e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof Exit) return ((Exit) t).status;
            }
            throw e;
        } finally {
            // Restored in every case, including after a rethrown exception.
            System.setSecurityManager(previous);
        }
        // Reached only when the action returned without calling System.exit.
        fail("System.exit was not called");
        return -1;
    }
}
