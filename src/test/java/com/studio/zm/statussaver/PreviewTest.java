/*
 * Robolectric tests cover the full-screen status preview. ImageActivity pages through one of three
 * static lists, chosen by MainActivity.selectedTab and opened at MainActivity.pageIndex.
 * SwipeActivity and SwipeActivityNew receive their position as an intent extra instead. Each test
 * fills a list and opens a pager through open() or Robolectric. It takes a StatusPreviewFragment
 * with page() and presses its buttons, then checks files on disk, rows in the fake media provider,
 * started intents, toasts and view state. setUp clears the static lists and fixes AppConfig paths,
 * because that state is shared between tests.
 */
package com.studio.zm.statussaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.WindowManager;
import android.widget.ImageView;
import androidx.documentfile.provider.DocumentFile;
import androidx.viewpager.widget.ViewPager;
import app.ads.InterstitialLoadCallback;
import app.statussaver.ImageStatusFragment;
import app.statussaver.StatusListFragment;
import app.statussaver.StatusPreviewFragment;
import app.statussaver.VideoStatusFragment;
import config.AppConfig;
import host.FakeMediaProvider;
import interstitial.InterstitialHandle;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import model.MediaItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PreviewTest {
    /**
     * The folder saves are written to, under external storage, also used as the source of
     * saved-tab items.
     */
    private File saved;
    /**
     * The media provider returned by registerProviders, kept so a test can read the rows a save
     * inserted.
     */
    private FakeMediaProvider media;

    @Before
    public void setUp() throws Exception {
        // The folder path is the Android/media layout, matching the document ids doc() builds
        // under the persisted tree.
        media = TestSupport.registerProviders();
        TestSupport.grantMediaTree();
        TestSupport.seedStatuses();
        AppConfig.packageName = "com.whatsapp";
        AppConfig.folderPath = "/Android/media/com.whatsapp/WhatsApp/";
        saved = new File(Environment.getExternalStorageDirectory(), "Pictures/Status");
        // savePath needs the trailing slash the app expects after the folder name.
        AppConfig.savePath = saved.getAbsolutePath() + "/";
        MainActivity.selectedTab = 0;
        MainActivity.pageIndex = 0;
        MainActivity.interstitialAd = null;
        // The item lists are static and live across tests, so each test starts with all three
        // empty.
        ImageStatusFragment.items.clear();
        VideoStatusFragment.items.clear();
        StatusListFragment.savedStatuses.clear();
    }

    /** A status as the tabs list it from API 30: a document of the persisted tree. */
    private static MediaItem doc(int id, String name) {
        // The document id is "primary:" plus the path below the volume root, so the same name
        // always gives the same URI whatever the id. fromSingleUri wraps it as a DocumentFile, the
        // form the tabs list on API 30 and above.
        Uri uri = DocumentsContract.buildDocumentUriUsingTree(TestSupport.MEDIA_TREE,
                "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses/" + name);
        return new MediaItem(id, DocumentFile.fromSingleUri(TestSupport.context(), uri));
    }

    private static ImageActivity open() throws InterruptedException {
        // Which list the activity pages and where it starts come from the static fields, so
        // callers set them before calling this.
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class).setup().get();
        TestSupport.settle();
        return activity;
    }

    private static StatusPreviewFragment page(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager2);
        // Asks the pager's adapter for the item at the position and casts it to
        // StatusPreviewFragment, so tests can read and click the page's public fields.
        return (StatusPreviewFragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static boolean keepsScreenOn(Activity activity) {
        // The keep-screen-on flag is one bit of the window's layout flags, so it is tested with a
        // mask.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private static int drawableRes(StatusPreviewFragment page) {
        // The shadow records which resource the drawable came from, so the button's icon can be
        // compared with R.drawable ids.
        return shadowOf(page.saveFab.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void imageActivityPagesTheSelectedTabAtPageIndexAndShowsTheHeldAd() throws Exception {
        ImageStatusFragment.items.addAll(Arrays.asList(doc(0, "c.jpg"), doc(1, "b.jpg"), doc(2, "a.jpg")));
        // With three items, index 1 must open the middle one, b.jpg.
        MainActivity.pageIndex = 1;
        // Loading with InterstitialLoadCallback and idling the main looper stores the ad in
        // MainActivity.interstitialAd. The asserts around open() check that showing the preview
        // shows the ad and then clears the field.
        InterstitialHandle.load(TestSupport.context(), "unit", null, new InterstitialLoadCallback());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MainActivity.interstitialAd);

        ImageActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.viewPager2);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        StatusPreviewFragment page = page(activity, 1);
        assertEquals("b.jpg", page.fileName);
        ImageView image = page.getView().findViewById(R.id.card_image2);
        // The loop gives up after ten settles, and the assert below then fails if the image never
        // arrived.
        for (int i = 0; i < 10 && image.getDrawable() == null; i++) {
            TestSupport.settle(); // Glide loads on its own threads
        }
        assertNotNull(image.getDrawable());
        assertNull(MainActivity.interstitialAd);
    }

    @Test
    public void theListFollowsAppVariant() throws Exception {
        ImageStatusFragment.items.add(doc(0, "c.jpg"));
        VideoStatusFragment.items.add(doc(0, "d.mp4"));
        StatusListFragment.savedStatuses.add(new MediaItem(0, TestSupport.jpeg(saved, "s.jpg", 0, 1000)));
        StatusListFragment.savedStatuses.add(new MediaItem(1, TestSupport.jpeg(saved, "t.jpg", 0, 1000)));

        // The video tab lists documents, so the activity marks scoped storage as true. The saved
        // tab lists plain files and marks it false.
        MainActivity.selectedTab = 1;
        ImageActivity videos = open();
        assertEquals(Boolean.TRUE, ImageActivity.scopedStorage);
        assertEquals("d.mp4", page(videos, 0).fileName);

        MainActivity.selectedTab = 2;
        ImageActivity savedList = open();
        assertEquals(Boolean.FALSE, ImageActivity.scopedStorage);
        assertEquals(2, savedList.mediaList.size());
        assertEquals(Uri.fromFile(new File(saved, "s.jpg")), page(savedList, 0).fileUri);
    }

    @Test
    public void tappingTheVideoPlaysAndPausesItKeepingTheScreenOnWhilePlaying() throws Exception {
        MainActivity.selectedTab = 1;
        VideoStatusFragment.items.add(doc(0, "d.mp4"));
        ImageActivity activity = open();
        StatusPreviewFragment page = page(activity, 0);

        // A tap on the container toggles playback. While the video plays, the play icon is fully
        // transparent and the window keeps the screen on. Pausing restores both.
        page.getView().findViewById(R.id.linearContainer).performClick();
        assertTrue(page.videoView.isPlaying());
        assertTrue(keepsScreenOn(activity));
        assertEquals(0f, page.playIcon.getAlpha(), 0f);

        page.getView().findViewById(R.id.linearContainer).performClick();
        assertFalse(page.videoView.isPlaying());
        assertFalse(keepsScreenOn(activity));
        assertEquals(1f, page.playIcon.getAlpha(), 0f);
    }

    @Test
    public void theMenuButtonOpensAndClosesTheThreeButtons() throws Exception {
        ImageStatusFragment.items.add(doc(0, "c.jpg"));
        ImageActivity activity = open();
        StatusPreviewFragment page = page(activity, 0);

        // Two seconds of idle time lets the open animation finish, so the final values are read.
        page.menuFab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(page.menuOpen);
        assertEquals(45f, page.menuFab.getRotation(), 0f);
        // Opening lifts each button by its own dimension, save_action for save and standard_105
        // for repost. The 0.5 px tolerance allows for float rounding at the end of the animation.
        assertEquals(-activity.getResources().getDimension(R.dimen.save_action), page.saveFab.getTranslationY(), 0.5f);
        assertEquals(-activity.getResources().getDimension(R.dimen.standard_105), page.whatsappFab.getTranslationY(), 0.5f);

        page.menuFab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(page.menuOpen);
        assertEquals(0f, page.saveFab.getTranslationY(), 0f);

        page.menuFab.performClick(); // a tap on the image closes it too
        page.getView().findViewById(R.id.card_image2).performClick();
        assertFalse(page.menuOpen);
        assertEquals(0f, page.menuFab.getRotation(), 0f);
    }

    @Test
    public void saveGoesThroughTheMediaStoreAndMarksTheStatusSaved() throws Exception {
        ImageStatusFragment.items.add(doc(0, "c.jpg"));
        ImageActivity activity = open();
        StatusPreviewFragment page = page(activity, 0);

        // The first save writes the file into the saved folder, shows "Saved to Gallery" and
        // switches the icon to ic_done.
        page.saveFab.performClick();
        assertEquals("Saved to Gallery", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(saved, "c.jpg").length() > 0);
        assertEquals(R.drawable.ic_done, drawableRes(page));

        page.saveFab.performClick(); // the folder now holds it
        assertEquals("Already Saved", ShadowToast.getTextOfLatestToast());

        // A page opened after the save shows the done icon from the start, and its click gives the
        // "Already Saved...!" text rather than "Already Saved".
        StatusPreviewFragment again = page(open(), 0); // a new preview knows it from the start
        assertEquals(R.drawable.ic_done, drawableRes(again));
        again.saveFab.performClick();
        assertEquals("Already Saved...!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoIsCopiedIntoTheMediaStoreAndNoLongerPending() throws Exception {
        MainActivity.selectedTab = 1;
        VideoStatusFragment.items.add(doc(0, "d.mp4"));
        ImageActivity activity = open();

        page(activity, 0).saveFab.performClick();
        assertEquals("Saved to Gallery", ShadowToast.getTextOfLatestToast());
        // The saved copy must match the source status byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(TestSupport.statusesDir(), "d.mp4").toPath()),
                Files.readAllBytes(new File(saved, "d.mp4").toPath()));
        // The single row the provider holds must end with is_pending at 0, so the save marks the
        // entry complete after writing.
        assertEquals(Integer.valueOf(0), media.rows.values().iterator().next().getAsInteger("is_pending"));
    }

    @Test
    public void belowApi30SaveCopiesTheFile() throws Exception {
        File status = new File(TestSupport.statusesDir(), "b.jpg");
        ImageStatusFragment.items.add(new MediaItem(0, status));
        // SDK_INT is forced to 29 so the activity takes the plain-file path. The finally block
        // sets it back to 35 even when an assert fails, so later tests in the same JVM do not
        // inherit the override.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            ImageActivity activity = open();
            assertEquals(Boolean.FALSE, ImageActivity.scopedStorage);
            page(activity, 0).saveFab.performClick();
            assertEquals("Saved to Gallery", ShadowToast.getTextOfLatestToast());
            assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(new File(saved, "b.jpg").toPath()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void inTheSavedTabTheButtonDeletesAfterConfirmationAndClosesTheScreen() throws Exception {
        MainActivity.selectedTab = 2;
        File file = TestSupport.jpeg(saved, "s.jpg", 0, 1000);
        StatusListFragment.savedStatuses.add(new MediaItem(0, file));
        ImageActivity activity = open();
        StatusPreviewFragment page = page(activity, 0);
        // In the saved tab the same button shows ic_delete and deletes instead of saving.
        assertEquals(R.drawable.ic_delete, drawableRes(page));

        page.saveFab.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this file?", shadowOf(dialog).getMessage().toString());
        // The negative button only closes the dialog and leaves the file on disk.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(file.exists());

        page.saveFab.performClick();
        // Confirming deletes the file and finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOpensAChooserForTheStatus() throws Exception {
        ImageStatusFragment.items.add(doc(0, "c.jpg"));
        ImageActivity activity = open();
        StatusPreviewFragment page = page(activity, 0);

        page.shareFab.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        // The stream extra is the page's own URI. The intent names no package, so every app that
        // takes the type is offered.
        assertEquals(page.fileUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull(send.getPackage());
    }

    @Test
    public void repostSendsTheStatusToTheMessagingApp() throws Exception {
        MainActivity.selectedTab = 1;
        VideoStatusFragment.items.add(doc(0, "d.mp4"));
        // The repost target comes from AppConfig.packageName, here the business package.
        AppConfig.packageName = "com.whatsapp.w4b";
        ImageActivity activity = open();

        page(activity, 0).whatsappFab.performClick();
        // The send intent is wrapped in the started intent, so it is read from EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertEquals("com.whatsapp.w4b", send.getPackage());
    }

    @Test
    public void pagingPausesTheVideoAndClosesTheMenu() throws Exception {
        MainActivity.selectedTab = 1;
        VideoStatusFragment.items.addAll(Arrays.asList(doc(0, "d.mp4"), doc(1, "c.jpg")));
        ImageActivity activity = open();
        StatusPreviewFragment video = page(activity, 0);
        // The video is set playing and the menu opened before the swipe, so both must be undone by
        // the page change.
        video.getView().findViewById(R.id.linearContainer).performClick();
        video.menuFab.performClick();
        assertTrue(video.videoView.isPlaying());

        ((ViewPager) activity.findViewById(R.id.viewPager2)).setCurrentItem(1, true);
        // setCurrentItem with true smooth-scrolls, so the clock runs two seconds for the scroll to
        // end and the listeners to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(video.videoView.isPlaying());
        assertFalse(video.menuOpen);
        assertEquals(1f, video.playIcon.getAlpha(), 0f);
    }

    @Test
    public void swipingThroughThePagesLeavesOneListenerEachShownPage() throws Exception {
        for (int i = 0; i < 6; i++) {
            ImageStatusFragment.items.add(doc(i, "c.jpg"));
        }
        ImageActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.viewPager2);
        // mOnPageChangeListeners is read once as a live list, so its size after paging shows
        // whether any page left a listener behind.
        List<?> listeners = ReflectionHelpers.getField(pager, "mOnPageChangeListeners");
        int atOpen = listeners.size();
        for (int i = 1; i < 6; i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Five page switches must leave the count where it was at open.
        assertEquals(atOpen, listeners.size());
    }

    @Test
    public void swipeActivityShowsTheTabsFilesNewestFirstAtThePosition() throws Exception {
        // No static list is filled, so SwipeActivity builds its pages from the seeded files, and
        // only the images among them are counted. Position 1 comes from the "position" extra.
        Activity activity = Robolectric.buildActivity(SwipeActivity.class,
                new Intent().putExtra("position", 1)).setup().get();
        TestSupport.settle();
        ViewPager pager = activity.findViewById(R.id.viewPager2);
        assertEquals(3, pager.getAdapter().getCount()); // the images only
        assertEquals(1, pager.getCurrentItem());
        assertEquals("b.jpg", page(activity, 1).fileName);
        // The expected order puts c.jpg at 0 and b.jpg at 1, the order the test name calls newest
        // first.
        assertEquals("c.jpg", page(activity, 0).fileName);
    }

    @Test
    public void swipeActivityNewShowsTheTabsListAtThePosition() throws Exception {
        // SwipeActivityNew pages the static image list as given, so position 2 is a.jpg.
        ImageStatusFragment.items.addAll(Arrays.asList(doc(0, "c.jpg"), doc(1, "b.jpg"), doc(2, "a.jpg")));
        Activity activity = Robolectric.buildActivity(SwipeActivityNew.class,
                new Intent().putExtra("position", 2)).setup().get();
        TestSupport.settle();
        ViewPager pager = activity.findViewById(R.id.viewPager2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("a.jpg", page(activity, 2).fileName);
    }
}
