/*
 * Serves as a single object behind many callback interfaces, where the int chosen at construction
 * decides which role an instance plays and what kind of object sits in the shared payload field.
 * Most methods cast that payload to the type their role expects, so a method used on an instance
 * built for another role fails with a ClassCastException. The roles are menu callbacks that
 * forward to a presenter, toolbar or window delegate, and drawer-item handling on the main
 * activity. The others are Glide loader and fetcher factories, a stream-to-file encoder, view edge
 * measurements, timing records, a queue of released entries and overlay event reporting.
 */
package app.menu;

import B2.DialogBuilder;
import B2.Reporter;

import E1.Utils;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.V_2;

import com.google.android.gms.internal.ads.Fo;
import com.google.android.gms.internal.ads.I7;
import com.google.android.gms.internal.ads.M7;
import com.google.android.gms.internal.ads.Rv;
import com.google.android.gms.internal.ads.dk;
import com.google.android.gms.internal.ads.kv;
import com.google.android.gms.internal.ads.uH;
import com.google.android.material.navigation.NavigationView;
import com.hbb20.CountryCodePicker;
import com.studio.zm.statussaver.MainActivity;

import g.WindowDelegate;

import g2.Flags;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import k1.ResultHolder;
import k1.ResultPart;

import l.MenuBuilder;
import l.SubMenuBuilder;
import l.ItemSelector;
import l.PresenterCallback;

import m.MenuPresenter;
import m.ResultBuilder;
import m.ViewCallback;

import o1.Listener;
import o1.Fetcher;
import o1.Loader;
import o1.Registry;
import o1.Model;
import o1.Pool;
import o1.Transformer;
import o1.AssetLoader;
import o1.ResourceLoader;
import o1.Backoff;

import z0.LayoutHelper;
import z0.LayoutParamsHelper;
import z0.Host;

/**
 * Shared implementation of several callbacks; {@link #kind} selects which role an instance plays.
 */
public class MultiTypeHandler implements kv, ItemSelector, F1.Provider, PresenterCallback, ViewCallback, Registry, Transformer, i1.Decoder, Listener, x1.Holder, Host {
    /**
     * Fixed at construction; onMenuItemSelected, onMenuModeChanged, createLoader and toString
     * switch on it, and the constructors use it to pick the payload.
     */
    public final int kind;
    /**
     * The object each role works on; its type depends on kind, from a Pool for kind 15 to a
     * Toolbar for kind 11. Nothing checks the match before the casts below.
     */
    public Object payload;

    /**
     * Builds its own payload for a few kinds: kind 23 leaves payload null, and any kind not listed
     * gets an empty ConcurrentHashMap.
     */
    public MultiTypeHandler(int i) {
        kind = i;
        switch (i) {
            case 15:
                payload = new Pool(7);
                return;
            case 16:
                payload = new Backoff(0, 500L);
                return;
            // Kind 22 gets an empty ArrayDeque, which release() later fills with cleared entries.
            case 22:
                {
                    char[] chars = Utils.CHARS;
                    payload = new ArrayDeque<>(0);
                    return;
                }
            case 23:
                return;
            case 27:
                payload = new ArrayList<>();
                return;
            default:
                payload = new ConcurrentHashMap<>();
                new AtomicInteger(0);
                return;
        }
    }

    private final void ignoreMenu(MenuBuilder menu) {}

    @Override
    public View getChildAt(int i) {
        return ((LayoutHelper) payload).getChildAt(i);
    }

    @Override
    public int getChildCount() {
        return ((LayoutHelper) payload).getPaddingTop();
    }

    /**
     * Adds the view's bottom inset and bottom margin to its bottom edge, so a view with bottom
     * 400, inset 10 and margin 8 gives 418; the layout params must be a LayoutParamsHelper or the
     * cast fails.
     */
    @Override
    public int getDecoratedBottom(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (LayoutParamsHelper) view.getLayoutParams();
        return view.getBottom() + ((LayoutParamsHelper) view.getLayoutParams()).insets.bottom + layoutParams.bottomMargin;
    }

    @Override
    public void onStateChanged(int i) {}

    /**
     * For a submenu, the whole root menu is closed first without the animation flag, then the
     * presenter's callback, if any, hears the close.
     */
    @Override
    public void onMenuClosed(MenuBuilder menu, boolean z) {
        if (menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menu).parentMenu.getRootMenu().close(false);
        }
        PresenterCallback callback = ((MenuPresenter) payload).callback;
        if (callback != null) {
            callback.onMenuClosed(menu, z);
        }
    }

    /**
     * Records how long has passed since startMillis, so a start of 1000 read at 1250 records 250
     * under id i; the payload must be a TimingHost.
     */
    @Override
    public void recordTiming(int i, long startMillis) {
        ((TimingHost) payload).tracker.record(i, System.currentTimeMillis() - startMillis);
    }

    @Override
    public Loader createLoader(Model model) {
        // Kind 14 needs an AssetManager payload and also passes this handler in; kind 15 uses the
        // Pool from the int constructor; every other kind gets a Fetcher built on this handler.
        switch (kind) {
            case 14:
                return new AssetLoader((AssetManager) payload, 0, this);
            case 15:
                return new ResourceLoader((Pool) payload, 1);
            default:
                return new Fetcher(this);
        }
    }

    /**
     * Wraps the ContentResolver payload and the uri in a new Glide data object for each call.
     */
    @Override
    public com.bumptech.glide.load.data.e_2 buildFetcher(Uri uri) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver) payload, uri, 1);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Kind 1 never handles a selection; kind 11 defers to the toolbar's j0 selector and
        // returns false if it is absent; every other kind treats payload as a NavigationView.
        switch (this.kind) {
            case 1:
                return false;
            case 11:
                {
                    ItemSelector itemSelector = ((Toolbar) payload).j0;
                    return itemSelector != null && itemSelector.onMenuItemSelected(menu, item);
                }
            default:
                {
                    o3.NavigationListener navigationListener = ((NavigationView) payload).B;
                    if (navigationListener != null) {
                        // The navigation listener must be the MainActivity itself, because each
                        // branch calls activity members on it directly.
                        MainActivity activity = (MainActivity) navigationListener;
                        int itemId = item.getItemId();
                        // Set when the selected WhatsApp variant is not installed
                        String notInstalledMessage = null;
                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // so the message becomes non-null and the switch of app, reload and title
                        // change are all skipped.
                        if (itemId == 2131231162) {
                            PackageManager packageManager = activity.getApplicationContext().getPackageManager();
                            int mode = MainActivity.mode;
                            try {
                                packageManager.getPackageInfo("com.whatsapp", 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                notInstalledMessage = "WhatsApp not installed...!";
                            }
                            if (notInstalledMessage == null) {
                                MainActivity.selectApp("WhatsApp", "com.whatsapp", "/WhatsApp/");
                                activity.reloadStatuses();
                                g.TitleBar supportActionBar = activity.getSupportActionBar();
                                supportActionBar.setTitle("WA Statuses");
                            }
                        } else if (itemId == 2131231153) {
                            PackageManager packageManager = activity.getApplicationContext().getPackageManager();
                            int mode = MainActivity.mode;
                            try {
                                packageManager.getPackageInfo("com.whatsapp.w4b", 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                notInstalledMessage = "WhatsApp Business not installed...!";
                            }
                            if (notInstalledMessage == null) {
                                MainActivity.selectApp("WhatsApp Business", "com.whatsapp.w4b", "/WhatsApp Business/");
                                activity.reloadStatuses();
                                g.TitleBar supportActionBar = activity.getSupportActionBar();
                                supportActionBar.setTitle("Business Statuses");
                            }
                        } else if (itemId == 2131231158) {
                            // Inflates the direct-message form and takes the country picker, the
                            // two text fields and the two buttons from it by id.
                            View view = View.inflate(activity, 2131427416, null);
                            CountryCodePicker picker = (CountryCodePicker) view.findViewById(2131230917);
                            EditText text = (EditText) view.findViewById(2131230995);
                            EditText text1 = (EditText) view.findViewById(2131230996);
                            View view1 = (Button) view.findViewById(2131230908);
                            View view2 = (Button) view.findViewById(2131230909);
                            // The custom view is put straight into the dialog controller with no
                            // layout id and no custom spacing, and this must happen before show().
                            g.CompatDialog dialog = new DialogBuilder(activity).create();
                            dialog.setTitle("Direct Message");
                            g.DialogController controller = dialog.controller;
                            controller.view = view;
                            controller.viewLayoutResId = 0;
                            controller.viewSpacingSpecified = false;
                            dialog.setCancelable(true);
                            // Both buttons get the same picker and fields; only the last argument,
                            // 0 or 1, tells their listeners apart.
                            view1.setOnClickListener(new x4.DirectMessageListener(activity, picker, text, text1, 0));
                            view2.setOnClickListener(new x4.DirectMessageListener(activity, picker, text, text1, 1));
                            dialog.show();
                        } else if (itemId == 2131231160) {
                            // The switch starts from the static MainActivity.switchState, and its
                            // listener gets the dialog so it can act on it after the click.
                            View view = View.inflate(activity, 2131427461, null);
                            Switch toggle = (Switch) view.findViewById(2131231315);
                            View view1 = (Button) view.findViewById(2131230907);
                            toggle.setChecked(MainActivity.switchState);
                            g.CompatDialog dialog = new DialogBuilder(activity).create();
                            // A ColorDrawable of 0 is fully transparent, so only the inflated
                            // view's own background shows.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            g.DialogController controller = dialog.controller;
                            controller.view = view;
                            controller.viewLayoutResId = 0;
                            controller.viewSpacingSpecified = false;
                            view1.setOnClickListener(new x4.SwitchDialogListener(activity, toggle, dialog));
                            dialog.show();
                        } else if (itemId == 2131231159) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("Rate This App");
                            // The message inserts the app's name string resource between fixed
                            // text.
                            builder.setMessage("If you liked " + activity.getResources().getString(2131820578)
                                    + " app, would you mind taking a moment to rate it? It won't take more than a minute.\nThanks for your support!");
                            LinearLayout layout = new LinearLayout(activity);
                            layout.setPadding(50, 50, 50, 50);
                            // Orientation 1 is vertical and gravity 17 is centre, so the image
                            // sits centred above nothing else.
                            layout.setOrientation(1);
                            layout.setGravity(17);
                            ImageView view = new ImageView(activity);
                            view.setImageResource(2131165729);
                            // Width -1 is MATCH_PARENT, and the height is a fixed 100 pixels.
                            view.setLayoutParams(new LinearLayout.LayoutParams(-1, 100));
                            layout.addView(view);
                            builder.setView(layout);
                            builder.setPositiveButton("Rate", new x4.RateListener(activity, 0));
                            builder.setNegativeButton("No", new A4.ButtonListener(1));
                            builder.show();
                        } else if (itemId == 2131231157) {
                            activity.openSaved();
                        } else if (itemId == 2131231155) {
                            // Finishes the activity and then ends the whole process, so no code
                            // after this branch runs in a live app.
                            activity.finish();
                            System.exit(0);
                        }
                        // The toast is shown only when an install check failed; the drawer close
                        // after it runs for every item id, and the method still returns false.
                        if (notInstalledMessage != null) {
                            Toast.makeText(activity.getApplicationContext(), notInstalledMessage, 0).show();
                        }
                        ((DrawerLayout) activity.findViewById(2131230988)).d();
                    }
                    return false;
                }
        }
    }

    /**
     * Ignores the payload and builds the asset data object only from the manager and path given.
     */
    @Override
    public com.bumptech.glide.load.data.e_2 buildAssetFetcher(AssetManager manager, String path) {
        return new com.bumptech.glide.load.data.k_2(manager, path, 0);
    }

    /**
     * Same elapsed-time sum as recordTiming, with the name passed along and both extra details
     * null.
     */
    @Override
    public void recordTimingWithName(int i, long startMillis, String name) {
        ((TimingHost) payload).tracker.recordWithDetails(i, System.currentTimeMillis() - startMillis, null, null, name);
    }

    /**
     * Copies the InputStream into the file in chunks, using a 65536-byte array obtained through
     * the payload's d call.
     */
    @Override
    public boolean encodeStreamToFile(Object data, File file, i1.EncodeOptions options) {
        InputStream inputStream = (InputStream) data;
        Fo arrayPool = (Fo) this.payload;
        byte[] buffer = (byte[]) arrayPool.d(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            int read;
            // read returns -1 only at end of stream, and each chunk writes only the read bytes, so
            // a 3000-byte final chunk writes 3000, not 65536.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            // success turns true only after the stream is copied and closed without an
            // IOException; any failure returns false and logs at debug level (3) when that level
            // is enabled.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // The stream is closed again here so it is also closed when the copy failed; the
            // buffer goes back through h in every case.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {}
            }
            arrayPool.h(buffer);
        }
        return success;
    }

    /**
     * Selecting the presenter's own root menu is not treated as a submenu and returns false.
     */
    @Override
    public boolean onSubMenuSelected(MenuBuilder menu) {
        MenuPresenter menuPresenter = (MenuPresenter) this.payload;
        if (menu == menuPresenter.menu) {
            return false;
        }
        // Stores the submenu's item id on the presenter before forwarding, and returns false when
        // no callback is set.
        menuPresenter.openSubMenuId = ((SubMenuBuilder) menu).item.itemId;
        PresenterCallback callback = menuPresenter.callback;
        return callback != null ? callback.onSubMenuSelected(menu) : false;
    }

    /**
     * Subtracts the bottom padding from the helper's height, so 1000 with 24 padding gives 976.
     */
    @Override
    public int getRemainingSpace() {
        LayoutHelper layoutHelper = (LayoutHelper) this.payload;
        return layoutHelper.height - layoutHelper.getPaddingBottom();
    }

    @Override
    public void onPageSelected(int i) {}

    /**
     * Moves the view's top up by its top inset and top margin, so top 100, inset 12 and margin 4
     * give 84.
     */
    @Override
    public int getDecoratedTop(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (LayoutParamsHelper) view.getLayoutParams();
        return view.getTop() - ((LayoutParamsHelper) view.getLayoutParams()).insets.top - layoutParams.topMargin;
    }

    /**
     * Reads the builder's seven slots and passes them in order to a new ResultHolder; each slot
     * must already hold the type cast here.
     */
    @Override
    public Object createResult() {
        ResultBuilder builder = (ResultBuilder) this.payload;
        n1.Source first = (n1.Source) builder.first;
        k1.Component fifth = (k1.Component) builder.fifth;
        ResultPart sixth = (ResultPart) builder.sixth;
        n1.Source second = (n1.Source) builder.second;
        n1.Source third = (n1.Source) builder.third;
        n1.Source fourth = (n1.Source) builder.fourth;
        C3.Settings seventh = (C3.Settings) builder.seventh;
        return new ResultHolder(first, second, third, fourth, fifth, sixth, seventh);
    }

    /**
     * Clears both fields so a queued entry keeps no references, then appends it to the kind-22
     * deque; synchronized so concurrent releases do not corrupt the deque.
     */
    public synchronized void release(h1.PooledEntry entry) {
        entry.first = null;
        entry.second = null;
        ((ArrayDeque) payload).offer(entry);
    }

    /**
     * Sends overlay events through the Reporter payload using rv's code a, and may first remember
     * rv's id b.
     */
    public void handleOverlayEvent(Rv rv) {
        Reporter reporter = (Reporter) this.payload;
        String id = rv.b;
        // The id is stored as pending only when it is non-empty and the flag read from the shared
        // store is false.
        if (!TextUtils.isEmpty(id)) {
            I7 flag = M7.ka;
            if (!(Boolean) Flags.instance.store.get(flag)) {
                reporter.pendingId = id;
            }
        }
        int code = rv.a;
        HashMap map;
        String event;
        // Codes 8152, 8153 and 8155 each send one named event with an empty map; codes not listed
        // do nothing.
        switch (code) {
            case 8152:
                map = new HashMap<>();
                event = "onLMDOverlayOpened";
                break;
            case 8153:
                map = new HashMap<>();
                event = "onLMDOverlayClicked";
                break;
            case 8155:
                map = new HashMap<>();
                event = "onLMDOverlayClose";
                break;
            // Code 8157 sends no event and instead resets the pending id, the overlay and the open
            // state.
            case 8157:
                reporter.pendingId = null;
                reporter.overlay = null;
                reporter.overlayOpen = false;
                return;
            // The three failure codes send one failure event carrying the code as text, so 8161
            // sends error "8161".
            case 8160:
            case 8161:
            case 8162:
                {
                    HashMap errorMap = new HashMap<>();
                    errorMap.put("error", String.valueOf(code));
                    reporter.sendEvent(errorMap, "onLMDOverlayFailedToOpen");
                    return;
                }
            default:
                return;
        }
        reporter.sendEvent(map, event);
    }

    /**
     * Only kind 24 adds its payload, cast as a hosted fragment, to the default text.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 24:
                return super.toString() + "{fragment=" + (x1.HostedFragment) payload + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void onMenuModeChanged(MenuBuilder menu) {
        switch (this.kind) {
            case 1:
                {
                    // If the decor toolbar's p() returns true, panel 108 is reported closed;
                    // otherwise the panel is prepared and is opened only when preparation returns
                    // true.
                    WindowDelegate delegate = (WindowDelegate) this.payload;
                    boolean overflowShowing = delegate.decor.toolbar.p();
                    Window.Callback windowCallback = delegate.windowCallback;
                    if (overflowShowing) {
                        windowCallback.onPanelClosed(108, menu);
                    } else if (windowCallback.onPreparePanel(0, null, menu)) {
                        windowCallback.onMenuOpened(108, menu);
                    }
                    return;
                }
            case 11:
                {
                    // Each hook in the toolbar's b0 list gets the menu only when there is no
                    // presenter or its overflow menu is not showing; the j0 selector then hears
                    // the change in every case.
                    Toolbar toolbar = (Toolbar) this.payload;
                    MenuPresenter menuPresenter = toolbar.s.presenter;
                    if (menuPresenter == null || !menuPresenter.isOverflowMenuShowing()) {
                        for (P.MenuHook hook : (CopyOnWriteArrayList<P.MenuHook>) toolbar.b0.providers) {
                            ((V_2) hook).a.s(menu);
                        }
                    }
                    ItemSelector itemSelector = toolbar.j0;
                    if (itemSelector != null) {
                        itemSelector.onMenuModeChanged(menu);
                    }
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Kind 12: payload is a uH holding the context and the disk cache name given here.
     */
    public MultiTypeHandler(Context context) {
        kind = 12;
        uH cacheFactory = new uH();
        cacheFactory.s = context;
        cacheFactory.t_3 = "image_manager_disk_cache";
        payload = cacheFactory;
    }

    /**
     * Kind 4: the edit text goes to checkNotNull with its message before it is wrapped in the
     * payload.
     */
    public MultiTypeHandler(EditText editText) {
        kind = 4;
        a.Checks.checkNotNull(editText, "editText cannot be null");
        payload = new dk(editText);
    }

    /**
     * Takes any kind and payload without checks, so the caller must pair them, for example kind 11
     * with a Toolbar or kind 14 with an AssetManager.
     */
    public MultiTypeHandler(Object obj, int i) {
        kind = i;
        payload = obj;
    }
}
