/*
 * Robolectric tests of the Saved tab, the third page of MainActivity's pager, which lists files
 * from Pictures/Status under external storage. The tests reuse StatusTabsTest's setUp and its
 * static helpers to launch the activity, find the page's fragment, read item names, press items
 * and unwrap chooser intents. Each test writes files with chosen modification times before or
 * after opening the tab, then checks the list order, item views, option buttons, selection menu
 * and deletion against them.
 */
package app.statussaver;

import static app.statussaver.StatusTabsTest.item;
import static app.statussaver.StatusTabsTest.names;
import static app.statussaver.StatusTabsTest.press;
import static app.statussaver.StatusTabsTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.studio.zm.statussaver.ImageActivity;
import com.studio.zm.statussaver.MainActivity;
import com.studio.zm.statussaver.R;
import com.studio.zm.statussaver.TestSupport;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.gallery.ActionModeHolder;

/** The Saved tab. */
@RunWith(RobolectricTestRunner.class)
public class SavedTabTest {
    /**
     * The folder the Saved tab reads, and the same folder StatusTabsTest checks for saved copies.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/Status");
    /**
     * Read once per test instance, so every file time offset from it keeps a fixed order within a
     * test.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() throws Exception {
        // Runs StatusTabsTest's preparation: it registers providers, grants the media tree, turns
        // the intro off, sets AppConfig to the WhatsApp values and clears static tab and
        // action-mode state.
        new StatusTabsTest().setUp();
    }

    /** Launches MainActivity and picks the Saved tab. */
    private static StatusListFragment savedTab(boolean buttons) throws InterruptedException {
        // The buttons flag is written to the "showButtons" preference before launch and decides
        // whether item option rows show.
        MainActivity main = StatusTabsTest.launch(buttons);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        // Lets the pager switch and the fragment load its list before the fragment is returned.
        TestSupport.settle();
        assertEquals(2, MainActivity.selectedTab);
        return StatusTabsTest.page(main, 2);
    }

    private void seedSaved() throws Exception {
        // Times are 30, 20 and 10 seconds before now, so newest first gives z.jpg, y.mp4, x.jpg.
        TestSupport.jpeg(saved, "x.jpg", Color.RED, now - 30_000);
        TestSupport.video(saved, "y.mp4", now - 20_000);
        TestSupport.jpeg(saved, "z.jpg", Color.BLUE, now - 10_000);
    }

    @Test
    public void savedTabListsNewestFirstOnResumeRefreshAndEmptyViewRefresh() throws Exception {
        StatusListFragment tab = savedTab(false);
        // The folder is still empty when the tab opens, so the empty view and its hint show.
        assertEquals(View.VISIBLE, tab.emptyView.getVisibility());
        assertEquals("Looks Like You Have Not Saved\n Any Status.\n\nFirst Download or Save a Status\nThen Come Back And Refresh...",
                tab.emptyText.getText().toString());

        // These files are added after the tab loaded, so they appear only once the empty view's
        // refresh button reloads.
        TestSupport.jpeg(saved, "x.jpg", Color.RED, now - 30_000);
        TestSupport.video(saved, "y.mp4", now - 20_000);
        tab.emptyView.findViewById(R.id.emptyViewRefresh).performClick();
        TestSupport.settle();
        assertEquals(View.GONE, tab.emptyView.getVisibility());
        // y.mp4 is ten seconds newer than x.jpg, so it comes first.
        assertEquals(List.of("y.mp4", "x.jpg"), names(tab.adapter, StatusListFragment.savedStatuses));
        // Waits for the thumbnail, which loads after binding, through the retrying thumbnail
        // helper.
        assertNotNull(StatusTabsTest.thumbnail(item(tab.recyclerView, 1)).getDrawable());
        // Position 1 is the image and position 0 the video, so only position 0 shows the video
        // mark.
        assertEquals(View.GONE, item(tab.recyclerView, 1).findViewById(R.id.item_video_mark).getVisibility());
        assertEquals(View.VISIBLE, item(tab.recyclerView, 0).findViewById(R.id.item_video_mark).getVisibility());
        // The tab was opened with buttons off, so the options row stays hidden.
        assertEquals(View.GONE, item(tab.recyclerView, 0).findViewById(R.id.options_row).getVisibility());

        TestSupport.jpeg(saved, "z.jpg", Color.BLUE, now - 10_000);
        // Calls the swipe-refresh callback directly in place of a pull gesture.
        tab.onRefresh(); // pull to refresh
        TestSupport.settle();
        assertEquals(List.of("z.jpg", "y.mp4", "x.jpg"), names(tab.adapter, StatusListFragment.savedStatuses));

        // w.jpg has time now, newer than all others, so it must head the list after the reload.
        TestSupport.jpeg(saved, "w.jpg", Color.GREEN, now);
        MainActivity main = (MainActivity) tab.getActivity();
        main.viewPager.setCurrentItem(0, false);
        // Leaving the tab and coming back resumes the fragment, which reloads the folder with no
        // explicit refresh.
        main.viewPager.setCurrentItem(2, false); // resumed again
        TestSupport.settle();
        assertEquals("w.jpg", names(tab.adapter, StatusListFragment.savedStatuses).get(0));
    }

    @Test
    public void reusedItemsShowTheVideoMarkAgain() throws Exception {
        // Nine videos at now minus i seconds and nine images a minute older, so positions 0 to 8
        // are videos and 9 to 17 images.
        for (int i = 0; i < 9; i++) {
            TestSupport.video(saved, "v" + i + ".mp4", now - i * 1000);
            TestSupport.jpeg(saved, "p" + i + ".jpg", Color.RED, now - 60_000 - i * 1000);
        }
        StatusListFragment tab = savedTab(false);
        // Scrolling down and back makes RecyclerView reuse views that last showed images for the
        // top videos, which must show the mark again.
        StatusTabsTest.scroll(tab.recyclerView, 800); // down to the images
        StatusTabsTest.scroll(tab.recyclerView, -800); // and back up to the videos
        for (int position = 0; position < 3; position++) {
            assertEquals(View.VISIBLE, item(tab.recyclerView, position).findViewById(R.id.item_video_mark).getVisibility());
        }
    }

    @Test
    public void itemRepostsSharesAndDeletes() throws Exception {
        seedSaved();
        StatusListFragment tab = savedTab(true);
        MainActivity main = (MainActivity) tab.getActivity();
        // With buttons on, each item has save, repost, share and delete buttons in its options
        // row.
        View newest = item(tab.recyclerView, 0);
        assertEquals(View.VISIBLE, newest.findViewById(R.id.options_row).getVisibility());
        Uri uri = Uri.fromFile(new File(saved, "z.jpg"));

        newest.findViewById(R.id.item_repost).performClick();
        // Repost sends to the configured package com.whatsapp through a chooser titled "Share
        // Image".
        Intent repost = sent(main, "Share Image");
        assertEquals("com.whatsapp", repost.getPackage());
        assertEquals(uri, repost.getParcelableExtra(Intent.EXTRA_STREAM));
        // Position 1 is y.mp4, so share sends a video with no target package.
        item(tab.recyclerView, 1).findViewById(R.id.item_share).performClick();
        Intent share = sent(main, "Share Video");
        assertEquals("video/mp4", share.getType());
        assertNull(share.getPackage());

        // Deleting removes the file on disk and its entry from the list and adapter.
        newest.findViewById(R.id.item_delete).performClick();
        assertFalse(new File(saved, "z.jpg").exists());
        assertEquals(List.of("y.mp4", "x.jpg"), names(tab.adapter, StatusListFragment.savedStatuses));
    }

    @Test
    public void belowApi30TheListIsReadAtOnceAndRepostSharesAFileProviderUri() throws Exception {
        seedSaved();
        // SDK_INT is a static field, so it is forced to 29 here and set back to 35 in the finally
        // block.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            StatusListFragment tab = savedTab(true);
            // Below API 30 the whole list is present as soon as the tab is selected.
            assertEquals(List.of("z.jpg", "y.mp4", "x.jpg"), names(tab.adapter, StatusListFragment.savedStatuses));
            item(tab.recyclerView, 0).findViewById(R.id.item_repost).performClick();
            Intent repost = sent((MainActivity) tab.getActivity(), "Share Image");
            // Below API 30 repost names no package and streams a content URI from the app's file
            // provider in place of a file URI.
            assertNull(repost.getPackage());
            assertEquals(Uri.parse("content://com.studio.zm.statussaver.provider/external_files/Pictures/Status/z.jpg"),
                    repost.getParcelableExtra(Intent.EXTRA_STREAM));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void tapOpensThePreviewOfTheSavedList() throws Exception {
        seedSaved();
        StatusListFragment tab = savedTab(false);
        // Tapping position 1 opens ImageActivity and stores that position in the static pageIndex.
        press(tab.recyclerView, 1, false);
        Intent preview = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, MainActivity.pageIndex);
    }

    @Test
    public void longPressSelectsThenShareSelectAllAndDelete() throws Exception {
        seedSaved();
        StatusListFragment tab = savedTab(false);
        MainActivity main = (MainActivity) tab.getActivity();
        // A long press starts selection mode; the Saved tab's action menu has no save item.
        press(tab.recyclerView, 0, true);
        assertTrue(tab.selectionMode);
        assertNull(ActionModeHolder.actionMode.getMenu().findItem(R.id.save)); // the saved menu
        // While selecting, a tap adds position 2, so the action-mode title counts 2.
        press(tab.recyclerView, 2, false);
        assertEquals("2", ActionModeHolder.actionMode.getTitle());

        ActionModeHolder.actionMode.getMenu().performIdentifierAction(R.id.share, 0);
        Intent share = sent(main, "Share Files");
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // Shared streams follow list order: z.jpg at position 0, then x.jpg at position 2.
        assertEquals(List.of(Uri.fromFile(new File(saved, "z.jpg")), Uri.fromFile(new File(saved, "x.jpg"))),
                share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        ActionModeHolder.actionMode.getMenu().performIdentifierAction(R.id.selectAll, 0);
        assertEquals("3", ActionModeHolder.actionMode.getTitle());

        // Delete shows a "Deleting..." dialog and ends the action mode at once, before the files
        // are removed.
        ActionModeHolder.actionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        assertEquals("Deleting...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(ActionModeHolder.actionMode);
        assertFalse(tab.selectionMode);
        // Once the background delete ends, the dialog closes, a toast confirms, the folder is
        // empty and the empty view returns.
        TestSupport.settle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Selected items Deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved.list().length);
        assertEquals(View.VISIBLE, tab.emptyView.getVisibility());
    }
}
