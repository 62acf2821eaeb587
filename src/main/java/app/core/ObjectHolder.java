/*
 * Wraps one object of many possible types behind a single class, so it can serve as a callback for
 * profile installation, action bars, toolbar menus, window insets, drawers, ad and session
 * settings, byte streams, buffer pools and list layouts. A constructor stores an integer kind and
 * the wrapped value. Each interface method casts that value to the one type it needs, so a holder
 * only works for the methods that match what it was built with. Apart from the constructors and
 * toString, no method reads kind.
 */
package app.core;

import accessibility.ViewCommand;

import actions.DeferredAction;

import adconfig.AdsClient;

import adevents.AdEvent;

import adrequest.AdRequestHolder;

import adutil.AdExecutors;
import adutil.AdState;
import adutil.Digests;
import adutil.JsonBody;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.u0_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import appbar.ActionBarHelper;
import appbar.DrawerToggleDelegate;
import appbar.ToolbarCallbackWrapper;

import cache.ModelCache;

import check.Preconditions;

import com.google.android.gms.internal.ads.Ay;
import com.google.android.gms.internal.ads.K3_2;
import com.google.android.gms.internal.ads.L3_2;
import com.google.android.gms.internal.ads.M7;
import com.google.android.gms.internal.ads.Mj;
import com.google.android.gms.internal.ads.Vy;
import com.google.android.gms.internal.ads.a5_2;
import com.google.android.gms.internal.ads.de;
import com.google.android.gms.internal.ads.j8;
import com.google.android.gms.internal.ads.lc;
import com.google.android.material.navigation.NavigationView;

import continuation.Resumable;

import coroutines.CancellableTask;

import drawables.IndicatorDrawable;

import duration.TimeSpan;
import duration.TimeUnitKind;

import encoding.SessionEncoder;

import failures.ResultFactory;

import fragments.FragmentCallback;
import fragments.FragmentHandle;

import graphics.InsetValues;

import inject.LazyProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import listeners.EventListener;

import loaders.CachedLoader;

import loading.Loader;
import loading.LoaderFactory;
import loading.LoaderRegistry;

import menu.CascadingPopup;
import menu.MenuCallback;
import menu.MenuEntry;
import menu.MenuModel;
import menu.ShownMenu;

import model.ComponentSource;
import model.MapBuilder;

import navigation.InsetsFrameLayout;
import navigation.NavigationPresenter;

import pairs.ComponentPair;

import pool.PooledBuffer;

import profile.DiagnosticsCallback;

import recycler.BoundsCallback;
import recycler.ItemLayoutParams;
import recycler.LayoutManagerBase;

import reporting.SendCallback;

import results.UnitValue;

import sessionevents.SessionEvent;

import sessions.SessionSettings;

import store.DataStore;

import stream.ByteReader;
import stream.EndOfStreamException;

import tasks.CompletionListener;
import tasks.TaskResult;

import textsupport.TextViewHelper;

import time.TimeSource;

import transport.Encoding;
import transport.Event;
import transport.Priority;
import transport.TransportFactory;

import transportimpl.TransportFactoryImpl;

import viewcompat.InsetsImpl;
import viewcompat.InsetsListener;
import viewcompat.ViewSupport;
import viewcompat.WindowInsetsData;

import widget.MenuHoverListener;
import widget.MenuItemClickListener;
import widget.ToolbarMenuCallback;

/**
 * One holder fills only the one role that its value's type allows; calling a method meant for
 * another role fails with ClassCastException at the cast.
 */
public final class ObjectHolder implements Provider, ViewCommand, DrawerToggleDelegate, CompletionListener, K3_2, DiagnosticsCallback, JsonBody, MenuHoverListener, MenuCallback, MenuItemClickListener, InsetsListener, LoaderFactory, Ay, ByteReader, SessionSettings, EventListener, FragmentCallback, BoundsCallback {
    /**
     * Set by each constructor; toString checks it for 25 to add the fragment to its text.
     */
    public final int kind;
    /**
     * Never reassigned; the buffer pool methods change the deque's contents, not the field.
     */
    public final Object value;

    /**
     * Kind 17 gets a ModelCache built with 16, which createDataSource hands to its loaders; any
     * other kind gets an empty ArrayDeque, which obtainBuffer and recycleBuffer use as a buffer
     * pool.
     */
    public ObjectHolder(int i) {
        this.kind = i;
        switch (i) {
            case 17:
                this.value = new ModelCache(16);
                return;
            default:
                this.value = new ArrayDeque();
                return;
        }
    }

    /**
     * The entries are copied into a new HashMap before wrapping, so later changes to the builder
     * do not show through the read-only view.
     */
    public ObjectHolder(MapBuilder builder) {
        this.kind = 1;
        this.value = Collections.unmodifiableMap(new HashMap(builder.entries));
    }

    /**
     * M7.a(context) runs first on every path. Only when both flags are true does the work move to
     * the background executor; otherwise lc is built with request.params and run on the calling
     * thread.
     */
    public static void initAds(Context context, AdRequestHolder request, com.bumptech.glide.c_2 callback) {
        M7.a(context);
        if (((Boolean) j8.j.t()).booleanValue()) {
            if (((Boolean) AdsClient.INSTANCE.flags.a(M7.T9)).booleanValue()) {
                AdExecutors.BACKGROUND.execute(new u0_2(context, request, callback));
                return;
            }
        }
        new lc(context, 1, request.params, null).b(callback);
    }

    public ObjectHolder(TextView textView) {
        this.kind = 6;
        // A null view fails here with a clear message rather than inside the helper later.
        Preconditions.checkNotNull(textView, "textView cannot be null");
        this.value = new TextViewHelper(textView);
    }

    /**
     * The cast to T is erased, so the throwable is thrown unchanged even when it is checked;
     * callers write "throw rethrow(th)" so the compiler knows that branch never completes.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Reads the application's manifest metaData. A missing bundle becomes Bundle.EMPTY, so the
     * session getters below never see null. Any failure, such as a package that cannot be found,
     * is rethrown as is.
     */
    public ObjectHolder(Context context) {
        this.kind = 23;
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            if (bundle == null) {
                bundle = Bundle.EMPTY;
            }
            this.value = bundle;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The caller must pair kind with a value whose type fits the methods that will be called on
     * this holder.
     */
    public ObjectHolder(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    /**
     * Turns the result code into its name; code 9 and unknown codes log an empty message. The code
     * is passed on to the receiver in every case.
     */
    @Override
    public final void onResultReceived(int code, Object data) {
        String message;
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // Codes 6 to 8 are failures and carry the causing throwable
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) data);
        }
        ((ProfileInstallReceiver) this.value).setResultCode(code);
    }

    @Override
    public final void setActionBarIcon(IndicatorDrawable drawable, int i) {
        ActionBar actionBar = ((Activity) this.value).getActionBar();
        if (actionBar != null) {
            ActionBarHelper.setHomeIndicator(actionBar, drawable);
            ActionBarHelper.setHomeDescription(actionBar, i);
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuModel menuModel, MenuItem menuItem) {
        MenuItemClickListener listener = ((ActionMenuView) this.value).S;
        boolean handled = false;
        if (listener != null) {
            // The view's listener is expected to be another ObjectHolder that wraps the Toolbar.
            Toolbar toolbar = (Toolbar) ((ObjectHolder) listener).value;
            if (!toolbar.b0.a(menuItem)) {
                ToolbarMenuCallback callback = toolbar.d0;
                if (callback == null || !((ToolbarCallbackWrapper) callback).owner.windowCallback.onMenuItemSelected(0, menuItem)) {
                    return handled;
                }
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public final boolean isShowingHome() {
        // True only when an ActionBar exists and bit value 4 is set in its display options.
        ActionBar actionBar = ((Activity) this.value).getActionBar();
        return actionBar != null && (actionBar.getDisplayOptions() & 4) != 0;
    }

    @Override
    public final void onCloseMenu(MenuModel menuModel) {
        // Forwards to the view's N callback when one is set; otherwise the close is ignored.
        MenuCallback callback = ((ActionMenuView) this.value).N;
        if (callback != null) {
            callback.onCloseMenu(menuModel);
        }
    }

    @Override
    public final WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
        InsetsFrameLayout layout = (InsetsFrameLayout) this.value;
        if (layout.insetsRect == null) {
            layout.insetsRect = new Rect();
        }
        layout.insetsRect.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
        NavigationPresenter presenter = ((NavigationView) layout).A;
        // getClass throws NullPointerException here when the A field holds no presenter.
        presenter.getClass();
        int top = insets.getTop();
        // Top padding is recomputed only when the top inset changes, but the bottom padding below
        // is reapplied on every call.
        if (presenter.topInset != top) {
            presenter.topInset = top;
            int i = 0;
            if (presenter.headerLayout.getChildCount() == 0 && presenter.padTopWithoutHeader) {
                i = presenter.topInset;
            }
            View menuView = presenter.menuView;
            menuView.setPadding(0, i, 0, menuView.getPaddingBottom());
        }
        View menuView2 = presenter.menuView;
        menuView2.setPadding(0, menuView2.getPaddingTop(), 0, insets.getBottom());
        ViewSupport.dispatchApplyInsets(presenter.headerLayout, insets);
        InsetsImpl impl = insets.impl;
        // Drawing is skipped when there are no system insets or no inset foreground to paint.
        layout.setWillNotDraw(impl.getSystemInsets().equals(InsetValues.NONE) || layout.insetForeground == null);
        layout.postInvalidateOnAnimation();
        return impl.consumeSystemInsets();
    }

    @Override
    public final void setHomeContentDescription(int i) {
        ActionBar actionBar = ((Activity) this.value).getActionBar();
        if (actionBar != null) {
            ActionBarHelper.setHomeDescription(actionBar, i);
        }
    }

    @Override
    public final Drawable getHomeIcon() {
        TypedArray array = getContext().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
        Drawable drawable = array.getDrawable(0);
        array.recycle();
        return drawable;
    }

    @Override
    public final void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Polls while holding the deque's lock, the same lock recycleBuffer uses. When the pool is
     * empty, a new buffer is made instead of waiting.
     */
    public final PooledBuffer obtainBuffer() {
        PooledBuffer buffer;
        ArrayDeque arrayDeque = (ArrayDeque) this.value;
        synchronized (arrayDeque) {
            buffer = (PooledBuffer) ((ArrayDeque) this.value).poll();
        }
        return buffer == null ? new PooledBuffer() : buffer;
    }

    @Override
    public final void i(Object obj) {
        Mj target = (Mj) this.value;
        AdEvent event = (AdEvent) obj;
        synchronized (target) {
            target.r1(new a5_2(event, 26));
        }
    }

    @Override
    public final void s(Throwable th) {
        Mj target = (Mj) this.value;
        String message = th.getMessage();
        synchronized (target) {
            target.r1(new Vy(message, 8));
        }
    }

    @Override
    public final Object createPair() {
        ComponentSource source = (ComponentSource) this.value;
        return new ComponentPair((DataStore) source.store, (TimeSource) source.timeSource);
    }

    @Override
    public final Object returnUnit(Resumable completion) {
        return UnitValue.INSTANCE;
    }

    @Override
    public final boolean openDrawer(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.value;
        drawerLayout.getClass();
        if (!DrawerLayout.o(view) || drawerLayout.j(view) == 2) {
            return false;
        }
        drawerLayout.c(view, true);
        return true;
    }

    @Override
    public final void writeBody(JsonWriter jsonWriter) throws IOException {
        Object state = AdState.INSTANCE;
        jsonWriter.name("params").beginObject();
        byte[] bytes = (byte[]) this.value;
        int length = bytes.length;
        String encoded = Base64.encodeToString(bytes, 0);
        if (length < 10000) {
            jsonWriter.name("body").value(encoded);
        } else {
            String digest = Digests.hash(encoded, "MD5");
            if (digest != null) {
                jsonWriter.name("bodydigest").value(digest);
            }
        }
        jsonWriter.name("bodylength").value(length);
        jsonWriter.endObject();
    }

    @Override
    public final void onTaskComplete(TaskResult result) {
        Exception exception = result.getException();
        if (exception == null) {
            if (result.canceled) {
                ((CancellableTask) this.value).cancel(null);
                return;
            } else {
                ((CancellableTask) this.value).resume(result.getResult());
                return;
            }
        }
        ((CancellableTask) this.value).resume(ResultFactory.createFailure(exception));
    }

    @Override
    public final long skipBytes(long count) throws IOException {
        if (count < 0) {
            return 0L;
        }
        long remaining = count;
        while (remaining > 0) {
            InputStream inputStream = (InputStream) this.value;
            long skipped = inputStream.skip(remaining);
            if (skipped <= 0) {
                if (inputStream.read() == -1) {
                    break;
                }
                remaining--;
            } else {
                remaining -= skipped;
            }
        }
        return count - remaining;
    }

    /**
     * Reads until length bytes are in buffer or the stream ends, and returns the count, which can
     * be short at the end. It throws only when the stream ends before any byte arrives. A length
     * of 0 returns 0 without reading.
     */
    public final int readFully(int length, byte[] buffer) throws IOException {
        int read = 0;
        int offset = 0;
        while (offset < length && (read = ((InputStream) this.value).read(buffer, offset, length - offset)) != -1) {
            offset += read;
        }
        if (offset != 0 || read != -1) {
            return offset;
        }
        throw new EndOfStreamException();
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        return (readByte() << 8) | readByte();
    }

    @Override
    public final short readByte() throws IOException {
        int read = ((InputStream) this.value).read();
        if (read != -1) {
            return (short) read;
        }
        throw new EndOfStreamException();
    }

    @Override
    public final Context getContext() {
        Activity activity = (Activity) this.value;
        ActionBar actionBar = activity.getActionBar();
        return actionBar != null ? actionBar.getThemedContext() : activity;
    }

    /**
     * The transport factory is fetched lazily from the provider each call; the event is scheduled
     * with default priority on the "FIREBASE_APPQUALITY_SESSION" transport, encoded as json by a
     * SessionEncoder built around this holder.
     */
    public final void logSession(SessionEvent event) {
        ((TransportFactoryImpl) ((TransportFactory) ((LazyProvider) this.value).get())).getTransport("FIREBASE_APPQUALITY_SESSION", new Encoding("json"), new SessionEncoder(this, 12)).schedule(new Event(event, Priority.DEFAULT), new SendCallback(15));
    }

    /**
     * Keeps at most 10 pooled buffers; when 10 are already held, the returned buffer is dropped.
     */
    public final void recycleBuffer(PooledBuffer buffer) {
        synchronized (((ArrayDeque) this.value)) {
            if (((ArrayDeque) this.value).size() < 10) {
                ((ArrayDeque) this.value).offer(buffer);
            }
        }
    }

    @Override
    public final Loader createDataSource(LoaderRegistry registry) {
        return new CachedLoader((ModelCache) this.value);
    }

    @Override
    public final void showMenuDelayed(MenuModel menuModel, MenuEntry entry) {
        CascadingPopup popup = (CascadingPopup) this.value;
        popup.handler.removeCallbacksAndMessages(null);
        ArrayList shownMenus = popup.shownMenus;
        int size = shownMenus.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menuModel == ((ShownMenu) shownMenus.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            return;
        }
        int next = i + 1;
        ShownMenu nextMenu = next < shownMenus.size() ? (ShownMenu) shownMenus.get(next) : null;
        DeferredAction action = new DeferredAction(this, nextMenu, entry, menuModel, 10);
        long uptime = SystemClock.uptimeMillis() + 200;
        popup.handler.postAtTime(action, menuModel, uptime);
    }

    @Override
    public final void cancelMenuCallbacks(MenuModel menuModel, MenuItem menuItem) {
        ((CascadingPopup) this.value).handler.removeCallbacksAndMessages(menuModel);
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 25:
                return super.toString() + "{fragment=" + ((FragmentHandle) this.value) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final Boolean getSessionsEnabled() {
        Bundle bundle = (Bundle) this.value;
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return Boolean.valueOf(bundle.getBoolean("firebase_sessions_enabled"));
        }
        return null;
    }

    @Override
    public final Double getSamplingRate() {
        // Returns null when the key is absent, rather than a default rate.
        Bundle bundle = (Bundle) this.value;
        if (bundle.containsKey("firebase_sessions_sampling_rate")) {
            return Double.valueOf(bundle.getDouble("firebase_sessions_sampling_rate"));
        }
        return null;
    }

    @Override
    public final TimeSpan getSessionRestartTimeout() {
        Bundle bundle = (Bundle) this.value;
        if (!bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            return null;
        }
        return new TimeSpan(com.bumptech.glide.e_2.A(bundle.getInt("firebase_sessions_sessions_restart_timeout"), TimeUnitKind.SECONDS));
    }

    @Override
    public final int getItemCount() {
        return ((LayoutManagerBase) this.value).getStartPadding();
    }

    @Override
    public final int getDecoratedRight(View view) {
        ((LayoutManagerBase) this.value).getClass();
        ItemLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        return view.getRight() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.right + params.rightMargin;
    }

    @Override
    public final int getDecoratedLeft(View view) {
        ((LayoutManagerBase) this.value).getClass();
        ItemLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        return view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.left - params.leftMargin;
    }

    @Override
    public final int getRemainingCount() {
        LayoutManagerBase layoutManager = (LayoutManagerBase) this.value;
        return layoutManager.width - layoutManager.getEndPadding();
    }

    @Override
    public final View getChildView(int i) {
        return ((LayoutManagerBase) this.value).getChildAt(i);
    }

    @Override
    public final void F(L3_2 callback) {
        ((de) this.value).c(callback);
    }
}
