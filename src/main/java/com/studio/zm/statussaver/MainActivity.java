/*
 * Main screen of the status viewer: on creation it sets up the toolbar, drawer toggle and share
 * and rate buttons, requests an interstitial for Play Store installs, may start the intro or a
 * rate prompt, picks the status folder of whichever messaging app is installed, and builds the
 * tabbed pager. Its static fields are state shared with ImageActivity and IntroActivity. The
 * banner in bannerView follows this activity's pause, resume and destroy, and computeAdSize
 * derives a banner size from the container width and screen height.
 */
package com.studio.zm.statussaver;

import app.statussaver.AdRequestBuilder;
import app.statussaver.DialogClickListener;
import app.statussaver.DismissClickListener;

import config.AppConfig;

import player.pager.TabSyncCallback;

import adsdk.AdRequestData;
import adsdk.BannerSize;
import adsdk.BannerView;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.AdapterStatusLogger;
import app.ads.ButtonsToggleListener;
import app.ads.InterstitialLoadCallback;
import app.ads.RateButtonListener;
import app.ads.RateExitListener;
import app.ads.ShareRateListener;
import app.ads.WhatsAppSendListener;
import app.gallery.StatusPagerAdapter;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.hbb20.CountryCodePicker;

import java.io.File;

import interstitial.InterstitialHandle;

import tabs.TabSelectionListener;

import tasks.PostedTask;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Starting page for ImageActivity, which passes it to setCurrentItem without animation.
     */
    public static int pageIndex;
    /**
     * Selects ImageActivity's list: 0 image statuses, 1 video statuses, any other value saved
     * statuses; 2 also turns its scopedStorage flag off.
     */
    public static int selectedTab;
    /**
     * Defaults to true so a fresh install shows the intro; onCreate replaces it with the stored
     * preference and IntroActivity sets it false.
     */
    public static boolean showIntro = true;
    /**
     * Read from the "showButtons" key of the "pref" file in setupViewPager, false when absent.
     */
    public static boolean buttonsVisible = false;
    /**
     * ImageActivity shows this ad on open whenever it is non-null.
     */
    public static InterstitialHandle interstitialAd;
    public ViewPager2 viewPager;
    public FrameLayout adContainer;
    /**
     * Each lifecycle hook checks this banner for null, so it may be unset.
     */
    public BannerView bannerView;

    /**
     * Stores the app name, package and folder in AppConfig, then switches to the media layout when
     * it exists on disk. For "com.whatsapp" with "/WhatsApp/" it probes
     * <external>/Android/media/com.whatsapp/WhatsApp/Media/.Statuses and, if that exists, stores
     * "/Android/media/com.whatsapp/WhatsApp/"; folderPath needs leading and trailing slashes for
     * these joins to form a path.
     */
    public static void configureStatusPath(String appName, String packageName, String folderPath) {
        AppConfig.packageName = packageName;
        AppConfig.displayName = appName;
        AppConfig.folderPath = folderPath;
        String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String androidPath = baseDir + "/Android/media/" + packageName + folderPath + "Media/.Statuses";
        if (new File(androidPath).exists()) {
            AppConfig.folderPath = "/Android/media/" + packageName + folderPath;
        }
    }

    public static boolean isScopedStorageSupported() {
        // True on API 30 or higher; ImageActivity combines this with selectedTab.
        return Build.VERSION.SDK_INT >= 30;
    }

    /**
     * Builds a cancelable FAQ dialog whose body is an inflated layout with the answer text filled
     * in.
     */
    public final void showFaq() {
        View view = View.inflate(this, R.layout.dialog_faq, null);

        TextView textView = view.findViewById(R.id.faq_text);
        String message = "Q: How to view statuses in Status Saver app?\n" +
                "Ans: First see recently updated statuses/stories then open Status Saver app.\n\n" +
                "Q: How to refresh Statuses?\n" +
                "Ans: Just swipe down the screen to refresh.\n\n" +
                "Q: Why should I download Statuses?\n" +
                "Ans: Download any status you like otherwise it will disappear after expiry.\n\n" +
                "Q: How to download Status?\n" +
                "Ans: Just click on download button to download any status.\n\n" +
                "Q: Where are my downloaded statuses stored?\n" +
                "Ans: You can see your downloaded status in saved tab of status saver app or (Internal Storage/Status Saver/Download) folder.\n\n" +
                "Q: How to delete statuses?\n" +
                "Ans: You can delete statuses which you have downloaded but other statuses will disappear after 24 hours so you don't need to delete them.\n\n" +
                "Q: Does this App collect my personal data?\n" +
                "Ans: No, this app just provide you a simple interface to save and share statuses. ";
        textView.setText(message);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("FAQ's");
        // The inflated view goes on the dialog before show.
        dialog.setView(view);
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Drawer items: the direct chat and settings dialogs, the country codes screen and the FAQ;
     * each closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_direct_chat) {
            View view = View.inflate(this, R.layout.dialog_direct_chat, null);
            CountryCodePicker countryCodePicker = view.findViewById(R.id.ccp);
            EditText numberText = view.findViewById(R.id.number);
            EditText messageText = view.findViewById(R.id.message);
            view.findViewById(R.id.sendWhatsApp).setOnClickListener(new WhatsAppSendListener(this, countryCodePicker, numberText, messageText, 0));
            view.findViewById(R.id.sendBusiness).setOnClickListener(new WhatsAppSendListener(this, countryCodePicker, numberText, messageText, 1));
            new AlertDialog.Builder(this).setTitle("Direct Chat").setView(view).show();
        } else if (id == R.id.nav_country_codes) {
            startActivity(new Intent(this, CodesActivity.class));
        } else if (id == R.id.nav_settings) {
            View view = View.inflate(this, R.layout.dialog_settings, null);
            Switch showButtonsSwitch = view.findViewById(R.id.showButtonsSwitch);
            showButtonsSwitch.setChecked(buttonsVisible);
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Settings").setView(view).create();
            view.findViewById(R.id.saveSettings).setOnClickListener(new ButtonsToggleListener(this, showButtonsSwitch, dialog));
            dialog.show();
        } else if (id == R.id.nav_faq) {
            showFaq();
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens this app's store listing, as the rate dialog's Rate button does.
     */
    public final void onPrimaryButtonClick() {
        new RateExitListener(this, 0).onClick(null, 0);
    }

    /**
     * Rebuilds the tab pages, so the grids bind again with the show-buttons setting.
     */
    public final void updateButtons() {
        int current = viewPager.getCurrentItem();
        viewPager.setAdapter(new StatusPagerAdapter(getSupportFragmentManager(), getLifecycle()));
        viewPager.setCurrentItem(current, false);
    }

    /**
     * Derives an anchored banner size in dp from the available width, picking a height by width
     * band and then bounding it by screen height and the range 50 to 90.
     */
    public final BannerSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // The container reports width 0 before it has been laid out, so the full screen width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Pixels to dp, truncated: 1080 px at density 3.0 gives 360.
        int adWidth = (int) (adWidthPixels / density);

        BannerSize adaptiveSize = BannerSize.standard; // Default size

        Context context = getApplicationContext() != null ? getApplicationContext() : this;
        Resources resources = context.getResources();
        int containerHeightDp = -1;
        if (resources != null) {
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            if (displayMetrics != null && resources.getConfiguration() != null) {
                // Screen height in dp, rounded: 1920 px at density 3.0 gives 640. It stays -1 only
                // if resources, metrics or configuration are missing.
                containerHeightDp = (int) Math.round(displayMetrics.heightPixels / displayMetrics.density);
            }
        }
        if (containerHeightDp == -1) {
            // Without a screen height the caps below cannot be applied, so the fallback size is
            // used.
            adaptiveSize = BannerSize.fallback;
        } else {
            int adHeight = 50;  // Default ad height
            // Width bands: 360 dp falls to the last branch, round(50 * 360 / 320) = 56; 800 dp
            // takes the first, round(90 * 800 / 728) = 99.
            if (adWidth > 655) {
                adHeight = Math.round(90.0f * (adWidth / 728.0f));
            } else if (adWidth > 632) {
                adHeight = 81;
            } else if (adWidth > 526) {
                adHeight = Math.round(60.0f * (adWidth / 468.0f));
            } else if (adWidth > 432) {
                adHeight = 68;
            } else {
                adHeight = Math.round(50.0f * (adWidth / 320.0f));
            }

            // On a 640 dp screen the cap is 96, so 56 stays 56 while 99 passes here and is cut to
            // 90 next.
            adHeight = Math.min(adHeight, (int) Math.round(containerHeightDp * 0.15f)); // At most 15% of the screen height

            int maxPortraitAdHeight = 90; // Max ad height
            adHeight = Math.min(adHeight, maxPortraitAdHeight);

            // Applied last, so this floor beats the 15% cap: a 300 dp screen caps at 45 but the
            // result is 50.
            adHeight = Math.max(adHeight, 50);
            adaptiveSize = new BannerSize(adWidth, adHeight);

        }
        // Set on whichever size is returned, the fallback instance included.
        adaptiveSize.anchored = true;
        return adaptiveSize;
    }

    /**
     * Builds the ViewPager2 and TabLayout and links them in both directions, then reads the button
     * visibility preference.
     */
    public final void setupViewPager() {
        StatusPagerAdapter pagerAdapter = new StatusPagerAdapter(getSupportFragmentManager(), getLifecycle());
        this.viewPager = findViewById(R.id.viewPager2);
        // Keeps two pages on each side of the current one alive, so nearby tabs are not rebuilt
        // when swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);

        TabSelectionListener onTabSelectedListener = new TabSelectionListener(this, 1);
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

        TabSyncCallback onPageChangeCallback = new TabSyncCallback(tabLayout, 2);
        viewPager.registerOnPageChangeCallback(onPageChangeCallback);

        SharedPreferences sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        buttonsVisible = sharedPreferences.getBoolean("showButtons", false);
    }

    /**
     * Back closes an open drawer first; only when it is closed does it ask before exiting.
     */
    @Override
    public final void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            // Title, message, cancelable flag and buttons of the dialog
            adb.setTitle("Confirmation...!");
            adb.setMessage("Exit App?");
            adb.setCancelable(false);
            adb.setPositiveButton("Yes", new RateExitListener(this, 1));
            adb.setNegativeButton("Stay", new DismissClickListener(2));
            AlertDialog dialog = adb.create();
            dialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("WA Statuses");

        // Starts the ads SDK with a status logger before any ad is requested below.
        MobileAds.initialize(this, new AdapterStatusLogger(0));

        try {
            // getInstallerPackageName returns null when no installer is recorded; equals then
            // throws and the catch skips the interstitial.
            String installSource = getPackageManager().getInstallerPackageName(getPackageName());
            if (installSource.equals("com.android.vending")) {
                AdRequestBuilder requestBuilder = new AdRequestBuilder(24);
                InterstitialHandle.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequestData(requestBuilder), new InterstitialLoadCallback());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        AppConfig.savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Status/";
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Position 1 and the close description when the drawer is open, otherwise 0 and the open
        // description.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        // Both toolbar buttons share this one params object, so a change here affects both.
        params.gravity = Gravity.END;

        ImageButton imageButtonRate = new ImageButton(this);
        imageButtonRate.setLayoutParams(params);
        imageButtonRate.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_rate));
        imageButtonRate.setBackgroundColor(Color.TRANSPARENT);
        imageButtonRate.setPadding(20, 0, 30, 0);
        toolbar.addView(imageButtonRate);

        imageButtonRate.setOnClickListener(new ShareRateListener(this, 0));

        ImageButton imageButtonShare = new ImageButton(this);
        imageButtonShare.setLayoutParams(params);
        imageButtonShare.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_share_app));
        imageButtonShare.setBackgroundColor(Color.TRANSPARENT);
        imageButtonShare.setPadding(20, 0, 30, 0);
        toolbar.addView(imageButtonShare);

        imageButtonShare.setOnClickListener(new ShareRateListener(this, 1));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // From API 24 the hidden StrictMode method is called by reflection so file URIs
                // can leave the app without FileUriExposedException; any failure is only printed.
                StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SharedPreferences sharedPreferences = getSharedPreferences("appIntro", Context.MODE_PRIVATE);
        showIntro = sharedPreferences.getBoolean("appIntro", true);
        // Starts the intro on top; this activity keeps setting up underneath.
        if (showIntro) {
            startActivity(new Intent(this, IntroActivity.class));
        }

        final SharedPreferences prefs = getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once dontshowagain is true, launch counting stops entirely.
        if (!prefs.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            // A stored 0 means no first launch time yet, so the current time is recorded once and
            // kept.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }
            // Both must hold: with a first launch at time T, a third launch at T plus 2 days shows
            // nothing, while every launch from T plus 3 days shows the prompt while dontshowagain
            // stays false.
            if (launch_count >= 3) {
                // 3 * 86400000 is 259,200,000 ms, three days, which fits in int before being added
                // to the long.
                if (System.currentTimeMillis() >= date_firstLaunch + (3 * 86400000)) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(this);
                    adb.setTitle("Rate This App");
                    adb.setMessage("If you enjoy using " + getResources().getString(R.string.app_name) + " app, would you mind taking a moment to rate it? It won't take more than a minute.\nThank you for your support!");
                    // Create the image view
                    LinearLayout layout = new LinearLayout(this);
                    layout.setPadding(50, 50, 50, 50);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setGravity(Gravity.CENTER);
                    ImageView imageview = new ImageView(this);
                    imageview.setImageResource(R.drawable.rate_image);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(700, 200);
                    imageview.setLayoutParams(params1);
                    layout.addView(imageview);
                    // Set the image view to the dialog box
                    adb.setView(layout);

                    // The Rate and No Thanks handlers receive the same editor used for the
                    // counters.
                    adb.setPositiveButton("Rate", new RateButtonListener(this, 2, editor));
                    adb.setNegativeButton("No Thanks", new DialogClickListener(editor, 4));
                    adb.setNeutralButton("Later", new DismissClickListener(3));
                    AlertDialog dialog = adb.create();
                    dialog.show();
                }
            }
            // commit runs synchronously on every counted launch, whether or not the dialog
            // appeared, and before any dialog button can be pressed.
            editor.commit();
        }

        String pkgNameWa = "com.whatsapp";
        String pkgNameBw = "com.whatsapp.w4b";
        PackageManager pm = getApplicationContext().getPackageManager();
        try {
            // The regular app is checked first; the business app is tried only when it is missing,
            // and only that case retitles the bar. With neither installed, AppConfig is left as it
            // was.
            pm.getPackageInfo(pkgNameWa, 0);
            configureStatusPath("WhatsApp", pkgNameWa, "/WhatsApp/");
        } catch (PackageManager.NameNotFoundException e) {
            pm = getApplicationContext().getPackageManager();
            try {
                pm.getPackageInfo(pkgNameBw, 0);
                configureStatusPath("WhatsApp Business", pkgNameBw, "/WhatsApp Business/");
                getSupportActionBar().setTitle("Business Statuses");
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        setupViewPager();
        this.adContainer = findViewById(R.id.ad_container);
        // Posted so the task runs on a later pass of the UI thread, not inside onCreate.
        this.adContainer.post(new PostedTask(this, 5));

    }

    @Override
    public final void onDestroy() {
        // The banner is destroyed before the activity's own teardown.
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // The banner pauses before super.onPause, and below it resumes before super.onResume.
        if (bannerView != null) {
            bannerView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (bannerView != null) {
            bannerView.resume();
        }
        super.onResume();
    }

}
