/*
 * Robolectric tests drive MainActivity on a fixed 360×640 dp screen and check what it leaves
 * behind: the AppConfig static fields, the activities it starts, its toasts, its dialogs and its
 * views. MainActivity and AppConfig keep their state in static fields that outlive one test, so
 * setUp puts them back to known values before every test. Each test launches through launch(). It
 * then acts through the real widgets, such as tabs, toolbar buttons and drawer items, most of them
 * reached through openDrawerAndPick. firstGridItem forces a layout pass so the status grid has a
 * child to inspect.
 */
package com.studio.zm.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import adsdk.BannerSize;
import adsdk.BannerView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.hbb20.CountryCodePicker;
import config.AppConfig;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screen qualifiers matter to the ad-size test: at density 1 the container's pixels are dp,
 * and 360 is the width computeAdSize falls back to when the container has no size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainScreenTest {
    @Before
    public void setUp() {
        // The statics below are set after the providers are registered. Every test therefore
        // starts as if the main messaging app were chosen, whatever an earlier test left behind.
        TestSupport.registerProviders();
        AppConfig.packageName = "com.whatsapp";
        AppConfig.displayName = "WhatsApp";
        AppConfig.folderPath = "/WhatsApp/";
        MainActivity.selectedTab = 0;
        MainActivity.buttonsVisible = false;
    }

    /**
     * setup() runs the activity through create, start and resume. TestSupport.settle() is called
     * before the controller is returned, so callers can still step the lifecycle themselves, as
     * the banner test does.
     */
    private ActivityController<MainActivity> launch() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        return controller;
    }

    /**
     * Opens the start drawer without animation and picks the item through the menu, the same path
     * as a tap. It then waits for the drawer to slide shut, so the next dialog or activity is the
     * only thing left to inspect.
     */
    private static void openDrawerAndPick(MainActivity activity, int item) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // performIdentifierAction returns true only when the item exists and something handled it,
        // so an id missing from the drawer menu fails here.
        assertTrue(navigationView.getMenu().performIdentifierAction(item, 0));
        for (int i = 0; i < 100 && drawer.isDrawerVisible(GravityCompat.START); i++) { // frames of the closing slide
            // computeScroll advances the drawer's drag helper by one step and idleFor moves the
            // clock one 16 ms frame. The 100-frame cap bounds the wait at 1.6 s, so a drawer that
            // never closes fails the assert below instead of hanging.
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void titleAndStatusFolderFollowTheInstalledMessagingApp() throws Exception {
        TestSupport.install("com.whatsapp");
        MainActivity activity = launch().get();
        // With only the main app installed, the title is the short form, the folder keeps the
        // setUp value and savePath is built from the external storage root.
        assertEquals("WA Statuses", activity.getSupportActionBar().getTitle());
        assertEquals("/WhatsApp/", AppConfig.folderPath);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Status/", AppConfig.savePath);

        // Until the statuses directory exists, configureStatusPath keeps the legacy top-level
        // folder. Once it exists, the same call switches to the Android/media path under the
        // package name.
        MainActivity.configureStatusPath("WhatsApp", "com.whatsapp", "/WhatsApp/");
        assertEquals("/WhatsApp/", AppConfig.folderPath);
        TestSupport.statusesDir().mkdirs(); // the Android/media layout of newer versions
        MainActivity.configureStatusPath("WhatsApp", "com.whatsapp", "/WhatsApp/");
        assertEquals("/Android/media/com.whatsapp/WhatsApp/", AppConfig.folderPath);
    }

    @Test
    public void businessAppAloneRetitlesTheScreen() throws Exception {
        // Only the business package is installed here, so launching must overwrite all three
        // AppConfig fields that setUp set to the main app's values.
        TestSupport.install("com.whatsapp.w4b");
        MainActivity activity = launch().get();
        assertEquals("Business Statuses", activity.getSupportActionBar().getTitle());
        assertEquals("com.whatsapp.w4b", AppConfig.packageName);
        assertEquals("WhatsApp Business", AppConfig.displayName);
        assertEquals("/WhatsApp Business/", AppConfig.folderPath);
    }

    @Test
    public void tabsAndPagerFollowEachOther() throws Exception {
        MainActivity activity = launch().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        // Selecting a tab must move the pager and record the index in MainActivity.selectedTab.
        // The reverse direction below checks that the pager drives the tab as well.
        tabs.getTabAt(2).select();
        TestSupport.settle();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(2, MainActivity.selectedTab);
        // false skips the smooth scroll, so the page change is immediate and only the listeners
        // are under test.
        activity.viewPager.setCurrentItem(1, false);
        TestSupport.settle();
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, MainActivity.selectedTab);
    }

    @Test
    public void toolbarButtonsOpenTheStoreListingAndShareTheApp() throws Exception {
        MainActivity activity = launch().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        List<View> buttons = new ArrayList<>(); // the two buttons at the end of the toolbar
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // Only ImageButtons laid out with gravity exactly END count, which leaves out the
            // navigation button. Their order among the toolbar's children decides which one is the
            // store button and which the share button.
            if (child instanceof ImageButton && ((Toolbar.LayoutParams) child.getLayoutParams()).gravity == Gravity.END) {
                buttons.add(child);
            }
        }
        assertEquals(2, buttons.size());
        View storeButton = buttons.get(0);
        View shareButton = buttons.get(1);
        // Activities started during launch are cleared, so getNextStartedActivity returns only the
        // one each click starts.
        shadowOf(activity).clearNextStartedActivities();

        storeButton.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        shareButton.performClick();
        // The share text goes out wrapped in a chooser, so the plain-text intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));
    }

    @Test
    public void directChatSendsTheLinkToTheChosenApp() throws Exception {
        TestSupport.install("com.whatsapp");
        MainActivity activity = launch().get();
        openDrawerAndPick(activity, R.id.nav_direct_chat);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        CountryCodePicker picker = dialog.findViewById(R.id.ccp);
        EditText number = dialog.findViewById(R.id.number);
        ((EditText) dialog.findViewById(R.id.message)).setText("hi there");
        shadowOf(activity).clearNextStartedActivities();

        // The number field is still empty, so the send is refused with a toast and nothing is
        // started.
        dialog.findViewById(R.id.sendWhatsApp).performClick();
        assertEquals("Please enter a valid number", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The leading plus is dropped. The link joins the picker's country code with the digits
        // 98765, and the space in the message arrives as "+".
        number.setText("+98765");
        dialog.findViewById(R.id.sendWhatsApp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=" + picker.getSelectedCountryCode() + "98765&text=hi+there",
                sent.getDataString());

        dialog.findViewById(R.id.sendBusiness).performClick(); // the business app is not installed
        // The missing business app gets the same toast text as the main app would, and again no
        // activity starts.
        assertEquals("WhatsApp is not intalled...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void countryCodesAndFaqComeFromTheDrawer() throws Exception {
        MainActivity activity = launch().get();
        shadowOf(activity).clearNextStartedActivities();
        openDrawerAndPick(activity, R.id.nav_country_codes);
        Intent codes = shadowOf(activity).getNextStartedActivity();
        // The drawer item starts CodesActivity by explicit component. The test then builds that
        // activity from the same intent to check its content.
        assertEquals(CodesActivity.class.getName(), codes.getComponent().getClassName());
        CodesActivity codesActivity = Robolectric.buildActivity(CodesActivity.class, codes).setup().get();
        String[] countries = ((TextView) codesActivity.findViewById(R.id.countries)).getText().toString().split("\n");
        String[] dialing = ((TextView) codesActivity.findViewById(R.id.codes)).getText().toString().split("\n");
        assertTrue(countries.length > 10);
        // The two TextViews are parallel newline-separated lists, so each country must have
        // exactly one dialing code on the same row.
        assertEquals(countries.length, dialing.length);

        openDrawerAndPick(activity, R.id.nav_faq);
        TextView faq = ShadowDialog.getLatestDialog().findViewById(R.id.faq_text);
        assertTrue(faq.getText().toString().startsWith("Q: How to view statuses"));
    }

    @Test
    public void settingsShowOrHideTheGridButtons() throws Exception {
        // Statuses are seeded, the media tree is granted and the app is installed so the grid has
        // at least one item whose buttons can be checked.
        TestSupport.seedStatuses();
        TestSupport.grantMediaTree();
        TestSupport.install("com.whatsapp");
        MainActivity activity = launch().get();
        openDrawerAndPick(activity, R.id.nav_settings);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Switch showButtons = dialog.findViewById(R.id.showButtonsSwitch);
        // The switch starts unchecked, matching buttonsVisible = false from setUp and no stored
        // preference.
        assertFalse(showButtons.isChecked());
        showButtons.setChecked(true);
        dialog.findViewById(R.id.saveSettings).performClick();
        TestSupport.settle();
        assertTrue(MainActivity.buttonsVisible);
        // Saving must update the static flag and the "showButtons" key in the "pref" preferences,
        // and close the dialog.
        assertTrue(activity.getSharedPreferences("pref", 0).getBoolean("showButtons", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, firstGridItem(activity).findViewById(R.id.options_row).getVisibility());
    }

    /**
     * The RecyclerView gets no layout pass on its own here. Measuring and laying it out at an
     * exact 1080×1920 px makes the adapter bind children, and the assert fails if the grid is
     * still empty.
     */
    private static View firstGridItem(MainActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.statuses_recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertNotNull(grid.getChildAt(0));
        return grid.getChildAt(0);
    }

    @Test
    public void bannerLoadsIntoItsContainerAndFollowsTheActivity() throws Exception {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        // The container must hold exactly one child, the same BannerView the activity keeps in
        // bannerView, with an anchored size.
        assertEquals(1, activity.adContainer.getChildCount());
        BannerView banner = (BannerView) activity.adContainer.getChildAt(0);
        assertTrue(banner == activity.bannerView && banner.getAdSize().anchored);
        // Each lifecycle step of the activity must reach the banner: pause, resume, then destroy
        // after stop.
        controller.pause();
        assertTrue(banner.isPaused());
        controller.resume();
        assertFalse(banner.isPaused());
        controller.pause().stop().destroy();
        assertTrue(banner.isDestroyed());
    }

    @Test
    public void adSizeFollowsWidthBandsWithinItsBounds() throws Exception {
        MainActivity activity = launch().get();
        // Each pair is a container width in pixels and the height computeAdSize must return for
        // it. The width passes through unchanged, and the height rises with the width, from 50 at
        // 200 to 90 at 800.
        int[][] widthToHeight = {{800, 90}, {640, 81}, {600, 77}, {500, 68}, {360, 56}, {200, 50}};
        for (int[] band : widthToHeight) {
            activity.adContainer.layout(0, 0, band[0], 10); // density 1: pixels are dp
            BannerSize size = activity.computeAdSize();
            assertEquals(band[0], size.width);
            assertEquals("width " + band[0], band[1], size.height);
        }
        RuntimeEnvironment.setQualifiers("w360dp-h300dp"); // the 15% cap (45) gives way to the floor
        activity.adContainer.layout(0, 0, 360, 10);
        assertEquals(50, activity.computeAdSize().height);
        activity.adContainer.layout(0, 0, 0, 0); // not laid out: the screen width counts
        assertEquals(360, activity.computeAdSize().width);
    }
}
