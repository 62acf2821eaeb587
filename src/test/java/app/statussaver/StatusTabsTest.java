/*
 * Robolectric tests of the Images and Videos tabs, the first two pages of MainActivity, plus the
 * static helpers SavedTabTest shares. setUp registers providers, grants the media tree, turns off
 * the intro, points AppConfig at WhatsApp and clears static tab and action-mode state left by
 * earlier tests. Helpers launch the activity with or without option buttons, find a page's
 * fragment by tag, read item names while checking the adapter size, send real touch events, wait
 * for thumbnails and unwrap chooser intents. Most tests seed statuses with
 * TestSupport.seedStatuses, whose images list as c.jpg, b.jpg and a.jpg, newest first, with one
 * video, d.mp4.
 */
package app.statussaver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.studio.zm.statussaver.ImageActivity;
import com.studio.zm.statussaver.MainActivity;
import com.studio.zm.statussaver.R;
import com.studio.zm.statussaver.TestSupport;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.gallery.ActionModeHolder;
import config.AppConfig;
import model.MediaItem;

/** The Images and Videos tabs. */
@RunWith(RobolectricTestRunner.class)
public class StatusTabsTest {
    /**
     * Saved copies land here; a status counts as saved when a file of the same name is present.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/Status");

    @Before
    public void setUp() throws Exception {
        TestSupport.registerProviders();
        TestSupport.grantMediaTree();
        // With "appIntro" false MainActivity starts no IntroActivity, so tests stay on the main
        // screen.
        TestSupport.context().getSharedPreferences("appIntro", 0).edit().putBoolean("appIntro", false).commit();
        // AppConfig fields are static and one test sees folderPath rewritten, so each test sets
        // them again.
        AppConfig.packageName = "com.whatsapp";
        AppConfig.displayName = "WhatsApp";
        AppConfig.folderPath = "/WhatsApp/";
        // selectedTab and actionMode are static and outlive an activity, so they are reset before
        // each test.
        MainActivity.selectedTab = 0;
        ActionModeHolder.actionMode = null;
    }

    static MainActivity launch(boolean buttons) throws InterruptedException {
        // commit writes synchronously, so the activity reads the chosen showButtons value as it
        // starts.
        TestSupport.context().getSharedPreferences("pref", 0).edit().putBoolean("showButtons", buttons).commit();
        // setup drives the activity through create, start and resume; settle then lets the tabs
        // load their lists.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        return main;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(MainActivity main, int position) {
        // Pager pages carry the tag "f" plus their position; the cast is unchecked and yields null
        // for a page not yet created.
        return (T) main.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** Turns the main pager to the tab at position and returns its fragment. */
    static <T extends Fragment> T showPage(MainActivity main, int position) throws InterruptedException {
        // false skips the scroll animation, so the page switches at once.
        main.viewPager.setCurrentItem(position, false);
        TestSupport.settle();
        return page(main, position);
    }

    /**
     * items is a fragment's static list; each MediaItem is backed either by a File or by a
     * DocumentFile, and the name is read from whichever is set.
     */
    static List<String> names(RecyclerView.Adapter adapter, List items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            MediaItem mediaItem = (MediaItem) item;
            names.add(mediaItem.file != null ? mediaItem.file.getName() : mediaItem.documentFile.getName());
        }
        // Each call also checks that the adapter shows exactly as many items as the list holds.
        assertEquals(items.size(), adapter.getItemCount());
        return names;
    }

    static View item(RecyclerView recyclerView, int position) {
        // Returns null for a position not currently laid out on screen.
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    /** A real press on the item's picture: a tap, or held past the long-press timeout. */
    static void press(RecyclerView recyclerView, int position, boolean longPress) {
        View child = item(recyclerView, position);
        // Horizontal centre and 20 pixels below the item's top, which lands on the picture.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + 20;
        // The down and up events share one down time, so they form one gesture.
        long down = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding past the long-press timeout by 50 ms lets the long-press callback fire; 20 ms
        // stays a plain tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(longPress ? ViewConfiguration.getLongPressTimeout() + 50 : 20));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click or selection work the up event posted.
        shadowOf(getMainLooper()).idle();
    }

    static ImageView thumbnail(View item) throws InterruptedException {
        ImageView image = item.findViewById(R.id.item_image);
        // Thumbnails load after binding, so this retries up to 50 settles; it returns the view
        // even if still empty and the caller asserts.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            TestSupport.settle();
        }
        return image;
    }

    static int icon(View item, int id) {
        // The shadow drawable records the resource it came from, so the id can be compared with
        // R.drawable values.
        return shadowOf(((ImageView) item.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Scrolls the grid by dy pixels in four steps, laying it out after each. */
    static void scroll(RecyclerView recyclerView, int dy) {
        // dy / 4 uses integer division: 800 scrolls four steps of 200, and any remainder of dy is
        // dropped.
        for (int i = 0; i < 4; i++) {
            recyclerView.scrollBy(0, dy / 4);
            // Idling after each step lets the grid lay out and bind the newly visible items.
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The next intent the activity started, unwrapped from its chooser. */
    static Intent sent(MainActivity main, String chooserTitle) {
        // Share actions wrap their intent in a chooser; its action and title are checked before
        // the inner intent is returned.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(chooserTitle, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void tabsListStatusesNewestFirstWithThumbnailsAndMarks() throws Exception {
        TestSupport.seedStatuses();
        // A same-named file in the saved folder, even with other content and time 0, marks b.jpg
        // as saved.
        TestSupport.jpeg(saved, "b.jpg", Color.GREEN, 0);
        MainActivity main = launch(false);
        ImageStatusFragment images = page(main, 0);
        VideoStatusFragment videos = page(main, 1);
        assertEquals(List.of("c.jpg", "b.jpg", "a.jpg"), names(images.adapter, ImageStatusFragment.items));
        assertEquals(List.of("d.mp4"), names(videos.adapter, VideoStatusFragment.items));
        assertEquals(View.GONE, images.emptyView.getVisibility());

        View newest = item(images.recyclerView, 0);
        assertNotNull(thumbnail(newest).getDrawable());
        assertEquals(View.GONE, newest.findViewById(R.id.item_video_mark).getVisibility());
        assertEquals(View.GONE, newest.findViewById(R.id.options_row).getVisibility());
        assertEquals(R.drawable.ic_save, icon(newest, R.id.item_save));
        // Position 1 is b.jpg, which shows the done icon; position 0, c.jpg, keeps the save icon.
        assertEquals(R.drawable.ic_done, icon(item(images.recyclerView, 1), R.id.item_save)); // b.jpg is saved
        main.viewPager.setCurrentItem(1, false);
        TestSupport.settle();
        assertEquals(View.VISIBLE, item(videos.recyclerView, 0).findViewById(R.id.item_video_mark).getVisibility());
    }

    @Test
    public void reusedItemsGiveUnsavedStatusesThePlainSaveImage() throws Exception {
        long now = System.currentTimeMillis();
        // Twelve images one second apart with s0 newest; s0 to s5 are also saved, filling the top
        // two rows of three.
        for (int i = 0; i < 12; i++) {
            TestSupport.jpeg(TestSupport.statusesDir(), "s" + i + ".jpg", Color.BLUE, now - i * 1000);
            if (i < 6) {
                TestSupport.jpeg(saved, "s" + i + ".jpg", Color.BLUE, 0); // the top two rows are saved
            }
        }
        ImageStatusFragment images = page(launch(true), 0);
        // Scrolling brings positions 9 to 11 on screen, bound in reused views that may have shown
        // saved rows, and they must show the plain save icon.
        scroll(images.recyclerView, 800);
        for (int position = 9; position < 12; position++) {
            assertEquals(R.drawable.ic_save, icon(item(images.recyclerView, position), R.id.item_save));
        }
    }

    @Test
    public void belowApi30TheTabsListTheFolderAndSaveCopiesDeleteRemoves() throws Exception {
        // Installed so the folder path below API 30 can be built from the package name.
        TestSupport.install("com.whatsapp");
        TestSupport.seedStatuses();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            ImageStatusFragment images = page(launch(true), 0);
            // Below API 30 folderPath is rewritten under Android/media for the package.
            assertEquals("/Android/media/com.whatsapp/WhatsApp/", AppConfig.folderPath);
            assertEquals(List.of("c.jpg", "b.jpg", "a.jpg"), names(images.adapter, ImageStatusFragment.items));

            item(images.recyclerView, 0).findViewById(R.id.item_save).performClick();
            assertEquals("Saved to Gallery", ShadowToast.getTextOfLatestToast());
            // Save copies the file, so both files have the same length.
            assertEquals(new File(TestSupport.statusesDir(), "c.jpg").length(), new File(saved, "c.jpg").length());
            item(images.recyclerView, 0).findViewById(R.id.item_save).performClick();
            assertEquals("Already Saved", ShadowToast.getTextOfLatestToast());

            // Position 2 is a.jpg, the oldest; deleting it removes the file and leaves c.jpg and
            // b.jpg.
            item(images.recyclerView, 2).findViewById(R.id.item_delete).performClick();
            assertFalse(new File(TestSupport.statusesDir(), "a.jpg").exists());
            assertEquals(List.of("c.jpg", "b.jpg"), names(images.adapter, ImageStatusFragment.items));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void emptyTabsOfferOpenAndRefresh() throws Exception {
        MainActivity main = launch(false);
        ImageStatusFragment images = page(main, 0);
        VideoStatusFragment videos = page(main, 1);
        // Nothing was seeded, so both tabs show their empty views.
        assertEquals(View.VISIBLE, images.emptyView.getVisibility());
        assertEquals("Looks Like You Have Not Viewed\nImage Status In WhatsApp.\n\nView Recently Updated Statuses\nThen Come Back And Refresh...",
                images.emptyText.getText().toString());
        assertEquals(View.VISIBLE, videos.emptyView.getVisibility());

        videos.emptyView.findViewById(R.id.empty_open).performClick();
        // Before WhatsApp is installed, the open button only shows a toast.
        assertEquals("WhatsApp not installed", ShadowToast.getTextOfLatestToast());
        TestSupport.install("com.whatsapp");
        images.emptyView.findViewById(R.id.empty_open).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Once installed, the open button launches an activity in the WhatsApp package.
        assertEquals("com.whatsapp", open.getComponent().getPackageName());

        TestSupport.seedStatuses();
        // The Images tab reloads from its refresh button, the Videos tab from the swipe callback;
        // both then list the seeded files.
        images.emptyView.findViewById(R.id.empty_refresh).performClick();
        videos.onRefresh(); // pull to refresh
        TestSupport.settle();
        assertEquals(View.GONE, images.emptyView.getVisibility());
        assertEquals(3, images.adapter.getItemCount());
        assertEquals(View.GONE, videos.emptyView.getVisibility());
        assertEquals(1, videos.adapter.getItemCount());
    }

    @Test
    public void optionsRowSavesRepostsSharesAndDeletes() throws Exception {
        TestSupport.seedStatuses();
        MainActivity main = launch(true);
        ImageStatusFragment images = page(main, 0);
        View newest = item(images.recyclerView, 0);
        assertEquals(View.VISIBLE, newest.findViewById(R.id.options_row).getVisibility());
        // At this API level items are backed by DocumentFiles, and their URI is what repost and
        // share send.
        Uri uri = ((MediaItem) ImageStatusFragment.items.get(0)).documentFile.getUri();

        newest.findViewById(R.id.item_save).performClick();
        assertEquals("Saved to Gallery", ShadowToast.getTextOfLatestToast());
        // The saved copy decodes as a 120-pixel-wide image, so a real image was written.
        assertEquals(120, BitmapFactory.decodeFile(new File(saved, "c.jpg").getPath()).getWidth());
        // After a save the button's icon changes to the done drawable.
        assertEquals(R.drawable.ic_done, icon(newest, R.id.item_save));
        newest.findViewById(R.id.item_save).performClick();
        assertEquals("Already Saved", ShadowToast.getTextOfLatestToast());

        newest.findViewById(R.id.item_repost).performClick();
        Intent repost = sent(main, "Share Image");
        assertEquals(Intent.ACTION_SEND, repost.getAction());
        // Repost targets the configured package; plain share, below, names none, and both stream
        // the same URI.
        assertEquals("com.whatsapp", repost.getPackage());
        assertEquals(uri, repost.getParcelableExtra(Intent.EXTRA_STREAM));
        newest.findViewById(R.id.item_share).performClick();
        Intent share = sent(main, "Share Image");
        assertNull(share.getPackage());
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));

        newest.findViewById(R.id.item_delete).performClick();
        // Delete removes the status file and its item, leaving two images.
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(TestSupport.statusesDir(), "c.jpg").exists());
        assertEquals(2, images.adapter.getItemCount());

        VideoStatusFragment videos = page(main, 1);
        item(videos.recyclerView, 0).findViewById(R.id.item_save).performClick();
        // The video save copies the whole file, so the copy has the seeded length.
        assertEquals(12, new File(saved, "d.mp4").length());
        assertEquals("Saved to Gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOpensThePreviewAtTheItem() throws Exception {
        TestSupport.seedStatuses();
        MainActivity main = launch(false);
        press(((ImageStatusFragment) page(main, 0)).recyclerView, 1, false);
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), preview.getComponent().getClassName());
        // The tapped position is kept in the static pageIndex for the preview.
        assertEquals(1, MainActivity.pageIndex);
    }

    @Test
    public void longPressSelectsThenSelectAllShareAndSave() throws Exception {
        TestSupport.seedStatuses();
        MainActivity main = launch(false);
        ImageStatusFragment images = page(main, 0);
        press(images.recyclerView, 0, true);
        assertTrue(images.selecting);
        assertEquals("1", ActionModeHolder.actionMode.getTitle());
        // Selected items show their selection overlay.
        assertEquals(View.VISIBLE, item(images.recyclerView, 0).findViewById(R.id.selection_overlay).getVisibility());
        press(images.recyclerView, 2, false);
        assertEquals("2", ActionModeHolder.actionMode.getTitle());
        // Once selecting, taps toggle selection and start no preview.
        assertNull(shadowOf(main).getNextStartedActivity()); // taps select, they do not open

        ActionModeHolder.actionMode.getMenu().performIdentifierAction(R.id.share, 0);
        Intent share = sent(main, "Share Files");
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        ActionModeHolder.actionMode.getMenu().performIdentifierAction(R.id.selectAll, 0);
        assertEquals("3", ActionModeHolder.actionMode.getTitle());

        // Save shows a "Saving..." dialog and ends selection at once, clearing the action mode and
        // the selected ids before the copy runs.
        ActionModeHolder.actionMode.getMenu().performIdentifierAction(R.id.save, 0);
        assertEquals("Saving...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(ActionModeHolder.actionMode); // ending the selection clears it
        assertFalse(images.selecting);
        assertTrue(images.selectedIds.isEmpty());
        // Waiting 50 ms lets the grid rebind, hiding the overlay of the formerly selected item.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(View.INVISIBLE, item(images.recyclerView, 0).findViewById(R.id.selection_overlay).getVisibility());
        // After the background copy the dialog closes, a toast reports success and all three
        // images are saved.
        TestSupport.settle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Selected images saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(3, saved.list().length);

        VideoStatusFragment videos = showPage(main, 1);
        press(videos.recyclerView, 0, true);
        ActionModeHolder.actionMode.getMenu().performIdentifierAction(R.id.save, 0);
        TestSupport.settle();
        // The Videos tab saves its selection the same way, with a video-specific toast.
        assertEquals("Selected videos saved successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(saved, "d.mp4").exists());
    }

    @Test
    public void savingSelectedStatusesThatAreGoneSaysTheyWereNotSaved() throws Exception {
        TestSupport.seedStatuses();
        MainActivity main = launch(false);
        ImageStatusFragment images = page(main, 0);
        press(images.recyclerView, 0, true);
        // The selected file is deleted after selecting but before saving, so the save fails and a
        // warning toast shows.
        new File(TestSupport.statusesDir(), "c.jpg").delete();
        ActionModeHolder.actionMode.getMenu().performIdentifierAction(R.id.save, 0);
        TestSupport.settle();
        assertEquals("Some selected images could not be saved", ShadowToast.getTextOfLatestToast());

        VideoStatusFragment videos = showPage(main, 1);
        press(videos.recyclerView, 0, true);
        new File(TestSupport.statusesDir(), "d.mp4").delete();
        ActionModeHolder.actionMode.getMenu().performIdentifierAction(R.id.save, 0);
        TestSupport.settle();
        assertEquals("Some selected videos could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTouchThatResolvesToNoItemTogglesNothing() throws Exception {
        TestSupport.seedStatuses();
        // x.jpg in the saved folder gives the Saved tab an item to long-press later.
        TestSupport.jpeg(saved, "x.jpg", Color.RED, System.currentTimeMillis());
        MainActivity main = launch(false);
        ImageStatusFragment images = page(main, 0);
        press(images.recyclerView, 1, true);
        // A touch that maps to RecyclerView.NO_POSITION must leave the selection as it was, here
        // only the long-pressed item.
        ImageStatusFragment.toggleSelection(images, RecyclerView.NO_POSITION);
        assertEquals(List.of(((MediaItem) images.adapter.items.get(1)).id), images.selectedIds);
        // Each tab's action mode is finished before the next tab starts its own.
        ActionModeHolder.actionMode.finish();

        VideoStatusFragment videos = showPage(main, 1);
        press(videos.recyclerView, 0, true);
        VideoStatusFragment.toggleSelection(videos, RecyclerView.NO_POSITION);
        assertEquals(1, videos.selectedIds.size());
        ActionModeHolder.actionMode.finish();

        StatusListFragment savedTab = showPage(main, 2);
        press(savedTab.recyclerView, 0, true);
        StatusListFragment.toggleSelection(savedTab, RecyclerView.NO_POSITION);
        // The Saved tab tracks positions rather than ids, and still holds only the long-pressed
        // item.
        assertEquals(1, savedTab.selectedPositions.size());
        assertEquals("1", ActionModeHolder.actionMode.getTitle());
    }

    @Test
    public void selectAllAfterAnItemDeleteSelectsEachItemLeft() throws Exception {
        TestSupport.seedStatuses();
        // e.jpg has time now, so the order is e, c, b, a and a.jpg sits at position 3.
        TestSupport.jpeg(TestSupport.statusesDir(), "e.jpg", Color.GRAY, System.currentTimeMillis());
        MainActivity main = launch(true);
        ImageStatusFragment images = page(main, 0);
        item(images.recyclerView, 3).findViewById(R.id.item_delete).performClick(); // the first loaded, a.jpg
        press(images.recyclerView, 0, true);
        // After the delete, select all must select exactly the three items left, and share must
        // send all three.
        ActionModeHolder.actionMode.getMenu().performIdentifierAction(R.id.selectAll, 0);
        assertEquals("3", ActionModeHolder.actionMode.getTitle());
        ActionModeHolder.actionMode.getMenu().performIdentifierAction(R.id.share, 0);
        assertEquals(3, sent(main, "Share Files").getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }
}
