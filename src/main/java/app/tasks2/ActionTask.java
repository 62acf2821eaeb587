/*
 * Runs one of fifteen jobs picked by the int action (cases 0 to 13 plus a default), reading its
 * inputs from four Object fields that each case casts to its own types. Each constructor fixes
 * which argument lands in which field, and several also fix the action. The measurement cases
 * chain work on a ServiceClient: case 0 enqueues an action 4 task, cases 1 and 2 enqueue query
 * tasks, and case 3 (enqueued by ConfigTask) fills an AtomicReference and wakes whoever waits on
 * it. The other cases store work progress, fetch a cache entry, report a failure, handle a menu
 * click, report two queues or start an ad load.
 */
package app.tasks2;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.view.MenuItem;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.ads.Bg;
import com.google.android.gms.internal.ads.I5;
import com.google.android.gms.internal.ads.Jp;
import com.google.android.gms.internal.ads.M7;
import com.google.android.gms.internal.ads.No;
import com.google.android.gms.internal.ads.Zs;
import com.google.android.gms.internal.ads.de;
import com.google.android.gms.internal.ads.en;
import com.google.android.gms.internal.ads.et;
import com.google.android.gms.internal.ads.jd;
import com.google.android.gms.internal.ads.ka;
import com.google.android.gms.internal.ads.oc;
import com.google.android.gms.internal.ads.pc;
import com.google.android.gms.internal.ads.pd;
import com.google.android.gms.internal.ads.pm;
import com.google.android.gms.internal.ads.q6;
import com.google.android.gms.internal.ads.qt;
import com.google.android.gms.internal.ads.qu;
import com.google.android.gms.internal.ads.r6;
import com.google.android.gms.internal.ads.s6;
import com.google.android.gms.internal.ads.t6;
import com.google.android.gms.internal.ads.v6;
import com.google.android.gms.internal.ads.w6;
import com.google.android.gms.internal.ads.xd;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import adlog.AdLog;
import adrequest.LoadCallback;
import adrequest.LoadRequest;
import availability.ServicesAvailability;
import cache.CacheRequest;
import checks.Checks;
import core.Component;
import dao.ProgressDao;
import db.Database;
import flags.FlagRegistry;
import futures.SettableResult;
import interstitial.InterstitialCallback;
import menu.CascadingPopup;
import menu.MenuInfo;
import menu.MenuModel;
import model.InsertAdapter;
import model.ProgressRecord;
import model.WorkRecord;
import popup.PopupCallback;
import progress.ProgressUpdater;
import tracking.QueueReporter;
import workbase.ProgressData;
import workbase.WorkLogger;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public final class ActionTask implements Runnable {
    /**
     * Selects the branch in run(); any value outside 0 to 13 falls through to the
     * rewarded-interstitial load in the default branch.
     */
    public final int action;
    /**
     * The four slots below have no fixed meaning; a mismatch between constructor and action
     * surfaces only as a ClassCastException inside run().
     */
    public final Object payload;
    public final Object target;
    public final Object extra;
    public final Object owner;

    /**
     * Fixes action 5: target is the event name, extra its parameter bundle, and payload is passed
     * on to logEvent.
     */
    public ActionTask(EventSource owner, String payload, String target, Bundle extra) {
        this.action = 5;
        this.payload = payload;
        this.target = target;
        this.extra = extra;
        this.owner = owner;
    }

    /**
     * Used for the ad loads (11, 13 and default): target is the Context, payload the ad unit id,
     * extra the request whose params are loaded, owner the callback.
     */
    public ActionTask(Context context, String adUnitId, LoadRequest request, LoadCallback callback, int i) {
        this.action = i;
        this.target = context;
        this.payload = adUnitId;
        this.extra = request;
        this.owner = callback;
    }

    public ActionTask(Object owner, Object target, String payload, String extra, int i) {
        this.action = i;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.owner = owner;
    }

    /**
     * ConfigTask calls this one with (client, result, details, bundle, 3), so case 3 finds the
     * AtomicReference in target, the AppDetails in extra and the Bundle in payload.
     */
    public ActionTask(Object owner, Object target, Object extra, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Fixes action 4; case 0 builds it from its own fields, keeping the same receiver for the
     * bundled bytes.
     */
    public ActionTask(ServiceClient owner, EventData extra, String payload, com.google.android.gms.internal.measurement.V_2 target) {
        this.action = 4;
        this.extra = extra;
        this.payload = payload;
        this.target = target;
        this.owner = owner;
    }

    /**
     * Fixes action 8: source in target, the failure in extra, the listener in owner and the click
     * URL in payload.
     */
    public ActionTask(qt source, Throwable failure, qu listener, String clickUrl) {
        this.action = 8;
        this.target = source;
        this.extra = failure;
        this.owner = listener;
        this.payload = clickUrl;
    }

    /**
     * The boolean is never read; it only tells this overload apart from the one above, which takes
     * the same values in a different order.
     */
    public ActionTask(Object target, Object extra, Object payload, Object owner, int action, boolean nop) {
        this.action = action;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Stays null unless case 4 gets bytes back from the service, so a missing service or a
        // remote failure sends null to the receiver.
        byte[] bundled = null;
        switch (this.action) {
            case 0:
                ServiceClient client = ((AppMeasurementDynamiteService) this.owner).s.serviceClient();
                client.checkThread();
                client.checkInitialized();
                Component utils = client.utils();
                // Any nonzero result from the availability check skips the bundling task, and the
                // receiver gets an empty array instead of the null that case 4 sends on failure.
                if (ServicesAvailability.INSTANCE.check(((AppState) utils.app).context, 12451000) != 0) {
                    client.log().warning.log("Not bundling data. Service unavailable or out of date");
                    client.utils().sendBytes((com.google.android.gms.internal.measurement.V_2) this.target, new byte[0]);
                    return;
                }
                // Hands off to action 4 on the client's queue, reusing this task's extra, payload
                // and target unchanged.
                client.enqueue(new ActionTask(client, (EventData) this.extra, (String) this.payload, (com.google.android.gms.internal.measurement.V_2) this.target));
                return;
            case 1:
                ServiceClient propertiesClient = ((AppState) ((AppComponent) this.owner).app).serviceClient();
                propertiesClient.checkThread();
                propertiesClient.checkInitialized();
                // As in case 2, the thread and initialization checks run before the app details
                // are built and the follow-up task is enqueued.
                AppDetails session = propertiesClient.buildAppDetails(false);
                String str = (String) this.payload;
                String str2 = (String) this.extra;
                AtomicReference atomicReference = (AtomicReference) this.target;
                propertiesClient.enqueue(new ReferenceQueryTask(propertiesClient, atomicReference, str, str2, session));
                return;
            case 2:
                ServiceClient receiverClient = ((AppMeasurementDynamiteService) this.owner).s.serviceClient();
                receiverClient.checkThread();
                receiverClient.checkInitialized();
                receiverClient.enqueue(new ReceiverQueryTask(receiverClient, (String) this.payload, (String) this.extra, receiverClient.buildAppDetails(false), (com.google.android.gms.internal.measurement.V_2) this.target, 0));
                return;
            case 3:
                // The block holds the monitor of the shared reference, which notify requires; a
                // thread waiting on that reference wakes only after the value is set or left
                // unchanged.
                synchronized (((AtomicReference) this.target)) {
                    try {
                        try {
                            AppService service = ((ServiceClient) this.owner).service;
                            if (service != null) {
                                Checks.notNull((AppDetails) this.extra);
                                ((AtomicReference) this.target).set(service.getTriggerUris((AppDetails) this.extra, (Bundle) this.payload));
                                ((ServiceClient) this.owner).markActive();
                                atomicReference = (AtomicReference) this.target;
                            } else {
                                ((ServiceClient) this.owner).log().error.log("Failed to get trigger URIs; not connected to service");
                                atomicReference = (AtomicReference) this.target;
                            }
                            // Reached both when the trigger URIs were stored and when no service
                            // was connected; in the latter case the reference keeps its previous
                            // value.
                            atomicReference.notify();
                        } catch (RemoteException e) {
                            ((ServiceClient) this.owner).log().error.logCause(e, "Failed to get trigger URIs; remote exception");
                            atomicReference = (AtomicReference) this.target;
                            atomicReference.notify();
                        }
                        return;
                    } catch (Throwable th) {
                        ((AtomicReference) this.target).notify();
                        throw th;
                    }
                }
            case 4:
                com.google.android.gms.internal.measurement.V_2 receiver = (com.google.android.gms.internal.measurement.V_2) this.target;
                ServiceClient eventClient = (ServiceClient) this.owner;
                try {
                    try {
                        AppService eventService = eventClient.service;
                        if (eventService != null) {
                            bundled = eventService.bundleEvent((EventData) this.extra, (String) this.payload);
                            eventClient.markActive();
                        } else {
                            eventClient.log().error.log("Discarding data. Failed to send event to service to bundle");
                        }
                    } catch (RemoteException e2) {
                        eventClient.log().error.logCause(e2, "Failed to send event to the service to bundle");
                    }
                } catch (Throwable th2) {
                    // The bytes are delivered before the throwable is rethrown, so the receiver
                    // always hears back once.
                    eventClient.utils().sendBytes(receiver, bundled);
                    throw th2;
                }
                eventClient.utils().sendBytes(receiver, bundled);
                return;
            case 5:
                EventSource source = (EventSource) this.owner;
                EventFactory factory = source.engine.eventFactory();
                EventEngine engine = source.engine;
                // null check on the clock
                engine.clock().getClass();
                // The event is stamped with the current wall-clock time in milliseconds and the
                // origin "auto".
                EventData event = factory.createEvent((String) this.target, (Bundle) this.extra, "auto", System.currentTimeMillis(), false);
                Checks.notNull(event);
                engine.logEvent(event, (String) this.payload);
                return;
            case 6:
                SettableResult future = (SettableResult) this.payload;
                UUID uuid = (UUID) this.target;
                String workId = uuid.toString();
                WorkLogger logger = WorkLogger.get();
                String tag = ProgressUpdater.TAG;
                ProgressData progress = (ProgressData) this.extra;
                logger.debug(tag, "Updating progress for " + String.valueOf(uuid) + " (" + progress + ")");
                ProgressUpdater updater = (ProgressUpdater) this.owner;
                Database database = updater.database;
                WorkDatabase workDatabase = updater.database;
                // Everything below runs inside one transaction on the work database; the progress
                // insert opens its own nested transaction on the progress DAO's database.
                database.beginTransaction();
                try {
                    WorkRecord record = workDatabase.n().findById(workId);
                    // A missing record throws here; the catch below logs it and fails the future
                    // with that exception instead of completing it.
                    if (record == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Only a record whose state equals 2 gets its progress stored; any other state
                    // just logs a warning, and the future still completes with null.
                    if (record.state == 2) {
                        ProgressRecord progressRecord = new ProgressRecord(workId, progress);
                        ProgressDao progressDao = workDatabase.m();
                        Database progressDatabase = (Database) progressDao.database;
                        progressDatabase.ensureReady();
                        progressDatabase.beginTransaction();
                        try {
                            ((InsertAdapter) progressDao.insertAdapter).insert(progressRecord);
                            progressDatabase.setTransactionSuccessful();
                        } finally {
                            progressDatabase.endTransaction();
                        }
                    } else {
                        WorkLogger.get().warning(ProgressUpdater.TAG, "Ignoring setProgressAsync(...). WorkSpec (" + workId + ") is not in a RUNNING state.");
                    }
                    future.set(null);
                    workDatabase.setTransactionSuccessful();
                } catch (Throwable th3) {
                    try {
                        WorkLogger.get().error(ProgressUpdater.TAG, "Error updating Worker progress", th3);
                        future.setException(th3);
                    } catch (Throwable th4) {
                        workDatabase.endTransaction();
                        throw th4;
                    }
                }
                workDatabase.endTransaction();
                return;
            case 7:
                qt pending = (qt) this.target;
                r6 connection = (r6) this.extra;
                de cacheResult = (de) this.owner;
                try {
                    t6 proxy = (t6) connection.t();
                    s6 key = (s6) this.payload;
                    q6 entry;
                    // The connection's flag picks transaction code 2 or 1; both paths write the
                    // same key and parse the reply with the same creator.
                    if (connection.A()) {
                        Parcel data = proxy.j0();
                        I5.c(data, key);
                        Parcel reply = proxy.O2(data, 2);
                        q6 parsed = (q6) I5.a(reply, q6.CREATOR);
                        reply.recycle();
                        entry = parsed;
                    } else {
                        Parcel data = proxy.j0();
                        I5.c(data, key);
                        Parcel reply = proxy.O2(data, 1);
                        q6 parsed = (q6) I5.a(reply, q6.CREATOR);
                        reply.recycle();
                        entry = parsed;
                    }
                    // An entry without contents fails the result and releases the cache request
                    // held by the pending object, as the exception path below does.
                    if (!entry.o()) {
                        cacheResult.c(new RuntimeException("No entry contents."));
                        CacheRequest.release((CacheRequest) pending.v);
                        return;
                    }
                    ParcelFileDescriptor.AutoCloseInputStream stream = entry.f();
                    v6 input = new v6(pending, stream);
                    // One byte is read to prove the stream is not empty; a -1 turns into an
                    // IOException and takes the failure path.
                    int read = input.read();
                    if (read == -1) {
                        throw new IOException("Unable to read from cache.");
                    }
                    // The byte is passed back through unread, so the consumer handed the stream by
                    // b still reads it from its first byte.
                    input.unread(read);
                    cacheResult.b(new w6(input, entry.g(), entry.r(), entry.c(), entry.p()));
                    return;
                } catch (IOException | RemoteException e3) {
                    AdLog.error("Unable to obtain a cache service instance.", e3);
                    cacheResult.c(e3);
                    CacheRequest.release((CacheRequest) pending.v);
                    return;
                }
            case 8:
                // The flag picks which reporter is created, which field of the holder stores it
                // and which label the failure is reported under; the listener is called with the
                // click URL and null on both paths.
                boolean booleanValue = ((Boolean) FlagRegistry.INSTANCE.reader.get(M7.h9)).booleanValue();
                qt reportSource = (qt) this.target;
                Throwable failure = (Throwable) this.extra;
                if (booleanValue) {
                    pc reporter = oc.i(((Bg) reportSource.v).a);
                    ((Bg) reportSource.v).i = reporter;
                    reporter.b("AttributionReporting.registerSourceAndPingClickUrl", failure);
                } else {
                    Bg bg = (Bg) reportSource.v;
                    bg.h = oc.d(bg.a);
                    ((Bg) reportSource.v).h.b("AttributionReportingSampled.registerSourceAndPingClickUrl", failure);
                }
                ((qu) this.owner).a((String) this.payload, null);
                return;
            case 9:
                // the field is read but not used
                Object ignored = ((xd) this.target).w;
                Jp.c((et) this.extra, (Zs) this.payload, (No) this.owner);
                return;
            case 10:
                MenuInfo menuInfo = (MenuInfo) this.target;
                if (menuInfo != null) {
                    PopupCallback popupCallback = (PopupCallback) this.owner;
                    ((CascadingPopup) popupCallback.popup).suppressClose = true;
                    // suppressClose is set around the close and cleared right after, so it applies
                    // only while this menu closes; with no menu info the close is skipped.
                    menuInfo.menu.close(false);
                    ((CascadingPopup) popupCallback.popup).suppressClose = false;
                }
                MenuItem menuItem = (MenuItem) this.extra;
                // Only an enabled item with a submenu reaches performItemAction; any other item
                // just returns after the menu was closed.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((MenuModel) this.payload).performItemAction(menuItem, null, 4);
                    return;
                }
                return;
            case 11:
                Context context = (Context) this.target;
                LoadRequest request = (LoadRequest) this.extra;
                InterstitialCallback callback = (InterstitialCallback) this.owner;
                try {
                    // Only an IllegalStateException from the load is caught and reported under the
                    // "InterstitialAd.load" label; other exceptions reach the caller of run().
                    new ka(context, (String) this.payload).c(request.params, callback);
                } catch (IllegalStateException e4) {
                    oc.d(context).b("InterstitialAd.load", e4);
                }
                return;
            // Reports the payload deque with "to" and then the owner deque with "of", both against
            // the same extra.
            case 12:
                ((QueueReporter) this.target).report((pm) this.extra, (ArrayDeque) this.payload, "to");
                ((QueueReporter) this.target).report((pm) this.extra, (ArrayDeque) this.owner, "of");
                return;
            case 13:
                Context context2 = (Context) this.target;
                LoadRequest request2 = (LoadRequest) this.extra;
                en rewardedCallback = (en) this.owner;
                try {
                    // Same pattern as case 11 with a different loader and the "RewardedAd.load"
                    // label.
                    new jd(context2, (String) this.payload).b(request2.params, rewardedCallback);
                } catch (IllegalStateException e5) {
                    oc.d(context2).b("RewardedAd.load", e5);
                }
                return;
            default:
                // Every action value not matched above ends here and is treated as a
                // rewarded-interstitial load.
                Context context3 = (Context) this.target;
                LoadRequest request3 = (LoadRequest) this.extra;
                en rewardedInterstitialCallback = (en) this.owner;
                try {
                    new pd(context3, (String) this.payload).b(request3.params, rewardedInterstitialCallback);
                } catch (IllegalStateException e6) {
                    oc.d(context3).b("RewardedInterstitialAd.load", e6);
                }
                return;
        }
    }
}
