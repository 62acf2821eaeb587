/*
 * Runs one of many small jobs, chosen by the integer kind, with the two untyped fields first and
 * second carrying that job's inputs. The constructor sets kind and the fields, and run() switches
 * on kind; any Throwable from a branch is rethrown unchecked, so checked exceptions leave run()
 * unchanged. Kind 4 acts as the worker of a SerialExecutor and drains its queue one runnable at a
 * time. Kinds 14 and 16 chain asynchronous operations by subscribing to the next operation's
 * outcome, and the other kinds forward to measurement, connection, work scheduling, ad loading or
 * remotely loaded modules. toString() gives its own description only for kinds 0 and 4.
 */
package app.tasks;

import client.ApiClient;

import apimanager.ApiKey;
import apimanager.ApiManager;
import apimanager.ClientHandler;
import apimanager.ConnectionCallback;

import common.AccountAccessor;
import common.Checks;

import executor.InlineExecutor;

import serial.SerialExecutor;

import util.IntPair;

import app.measurement.AppIdentity;
import app.measurement.AppInfo;
import app.tasks2.AppService;
import app.measurement.CompositeTask;
import app.measurement.ConditionalProperty;
import app.measurement.ConsentRules;
import app.measurement.DelayedTask;
import app.measurement.DmaConsent;
import app.measurement.MeasurementBinder;
import app.measurement.MeasurementEngine;
import app.measurement.MeasurementFlags;
import app.measurement.MeasurementFrontend;
import app.measurement.MeasurementLog;
import app.measurement.MeasurementPreferences;
import app.measurement.MeasurementService;
import app.measurement.ScreenInfo;
import app.measurement.ServiceClient;
import app.measurement.ServiceTask;
import app.measurement.TriggerUri;
import app.measurement.WorkerHost;

import async.CancelListener;
import async.ContinuationTask;
import async.DefaultExecutors;
import async.ExecutionFailure;
import async.FailureListener;
import async.Mapper;
import async.Operation;
import async.Slot;
import async.SuccessListener;
import async.TaskCallback;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.work.ListenableWorker;

import com.google.android.gms.internal.ads.De;
import com.google.android.gms.internal.ads.Ef;
import com.google.android.gms.internal.ads.FG;
import com.google.android.gms.internal.ads.Ff;
import com.google.android.gms.internal.ads.Gf;
import com.google.android.gms.internal.ads.I5;
import com.google.android.gms.internal.ads.I7;
import com.google.android.gms.internal.ads.J5;
import com.google.android.gms.internal.ads.K5;
import com.google.android.gms.internal.ads.L5;
import com.google.android.gms.internal.ads.L7;
import com.google.android.gms.internal.ads.M7;
import com.google.android.gms.internal.ads.P3_2;
import com.google.android.gms.internal.ads.T5;
import com.google.android.gms.internal.ads.TC;
import com.google.android.gms.internal.ads.V9;
import com.google.android.gms.internal.ads.X5;
import com.google.android.gms.internal.ads.af;
import com.google.android.gms.internal.ads.de;
import com.google.android.gms.internal.ads.dk;
import com.google.android.gms.internal.ads.hJ;
import com.google.android.gms.internal.ads.jf;
import com.google.android.gms.internal.ads.mH;
import com.google.android.gms.internal.ads.me;
import com.google.android.gms.internal.ads.oc;
import com.google.android.gms.internal.ads.qe;
import com.google.android.gms.internal.ads.rH;
import com.google.android.gms.internal.ads.rw;
import com.google.android.gms.internal.ads.vG;
import com.google.android.gms.internal.ads.xf;
import com.google.android.gms.internal.measurement.H1_2;
import com.google.android.gms.internal.measurement.V_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import adcore.AppInstance;

import adconfig.ClientSettings;

import adid.AdIdClient;

import adutil.AdLog;
import adutil.ModuleLoadException;
import adutil.StringConsumer;

import adview.AdRequestHolder;
import adview.AdViewBase;

import analytics.AppMeasurementManager;

import binder.BinderProxy;

import callback.Callback;

import connection.ConnectionStatus;
import connection.ServicesUnavailableException;

import dynamite.AppConfig;

import futures.FutureUtils;

import helpers.DescriptionBuilder;

import model.WorkItem;

import observers.StateObserver;

import recreate.ActivityRecreation;
import recreate.RecreationCallbacks;

import results.SettableResult;

import runnables.MultiTask;

import scheduling.DelayedWorkTracker;

import text.StringHelper;

import threads.ThreadChecks;

import trackers.StateTracker;

import trigger.TriggerCallback;

import work.ForegroundSpec;
import work.ForegroundUpdater;
import work.WorkLogger;

import workutil.ForegroundNotifier;
import workutil.ForegroundTask;
import workutil.SerialQueue;

import wrappers.ObjectHandle;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

/**
 * kind is final, so an instance only ever runs one branch, but first and second stay mutable; kind
 * 4 overwrites second with the runnable it is executing at the moment.
 */
public final class TaskRunner
        implements Runnable {

    /**
     * Selects the branch in run() and toString(); the values 0 to 28 have their own cases, and any
     * other value falls into the default branch of run().
     */
    public final int kind;

    /**
     * Meaning depends on kind; for example it is the SerialExecutor for kind 4, the WorkerHost's
     * task for kind 6 and the new id string for kind 9.
     */
    public Object first;

    /**
     * Meaning depends on kind; for kind 4 it holds the runnable being executed and is null between
     * tasks.
     */
    public Object second;

    /**
     * Sets kind 9 and leaves both fields null, so first and second have to be assigned before
     * run(), which dereferences second on this path.
     */
    public TaskRunner() {
        this.kind = 9;
    }

    /**
     * Worker form: second starts as null and is only set by drainQueue() while a task runs, which
     * toString() uses to choose between the running and state descriptions.
     */
    public TaskRunner(SerialExecutor executor) {
        this.kind = 4;
        this.first = executor;
    }

    /**
     * The argument order is second, kind, first, which is the reverse of the field order used by
     * the four-argument constructor.
     */
    public TaskRunner(Object second, int kind, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Takes first before second; the boolean argument plays no part in the state that is set.
     */
    public TaskRunner(Object first, Object second, int kind, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Passes the failed operation's exception to the registered failure listener.
     */
    private void notifyFailure() {
        // The listener is read and invoked while holding the callback's payload lock, so the read
        // and the call happen under one lock; a null listener means the failure goes unreported.
        synchronized (((TaskCallback) this.first).payload) {
            FailureListener listener = (FailureListener) ((TaskCallback) this.first).listener;
            if (listener != null) {
                // The operation in second is expected to have failed; its exception is passed on
                // unwrapped.
                Exception exception = ((Operation) this.second).getException();
                Checks.checkNotNull(exception);
                listener.onFailure(exception);
            }
        }
    }

    /**
     * Reports event 1020 with the counters to the analytics collector.
     */
    private void dispatchVideoEvent() {
        dk source = (dk) this.second;
        vG counters = (vG) this.first;
        source.getClass();
        // Waits until no other thread holds the counters' lock.
        synchronized (counters) {
        }
        int staticValue = rw.a;
        // The collector is reached through the source's chain of fields, and the event time it
        // returns is used both to log and to build the event object.
        rH collector = ((FG) source.u).s.p;
        mH eventTime = collector.k((hJ) collector.v.w);
        collector.j(eventTime, 1020, new TC(eventTime, counters, 10));
    }

    /**
     * Captures the view's content and queues it for the content fetch task.
     */
    private void fetchContent() {
        X5 x5 = (X5) this.first;
        View webView = (View) this.second;

        x5.getClass();
        try {
            // Takes a snapshot object from the fetcher's current fields before any view
            // inspection, so the capture below fills this object.
            T5 t5 = new T5(x5.x, x5.y, x5.z, x5.A, x5.B, x5.C, x5.D, x5.G);
            Context context = AppInstance.instance.contextProvider.getContext();
            // The tag check only runs when a context is available and the fetcher's string E is
            // non-empty; otherwise the view is always captured.
            if (context != null && !TextUtils.isEmpty(x5.E)) {
                Resources resources = context.getResources();
                I7 tagFlag = M7.P;

                // The resource name for the tag id comes from a flag value and is looked up as an
                // "id" in the app's own package.
                int identifier =
                        resources.getIdentifier((String) ClientSettings.instance.flags.a(tagFlag), "id",
                                context.getPackageName());

                String tag = (String) webView.getTag(identifier);
                boolean equals =
                        tag != null && tag.equals(x5.E);
                // A view already tagged with the same string as E is skipped: for tag "x" and E
                // "x" the method returns without capturing anything.
                if (equals) {
                    return;
                }
            }

            // Captures the view into the snapshot and returns two counts; c() is then called on
            // the snapshot before the counts are checked.
            IntPair counts = x5.b(webView, t5);
            t5.c();
            // Counts (0,0) queue nothing. Counts with second 0, such as (3,0), are queued only if
            // the snapshot's k is nonzero and no equal snapshot is already queued. Counts with
            // second nonzero, such as (0,5), are queued without the duplicate check.
            if (counts.first != 0
                    || counts.second != 0) {
                if (counts.second == 0) {
                    if (t5.k == 0) {
                        return;
                    }
                    P3_2 queue = x5.v;
                    // The duplicate check holds the queue's lock object; LinkedList.contains
                    // compares with equals(), so an equal snapshot blocks this one even when it is
                    // a different instance.
                    synchronized (queue.u) {
                        if (((LinkedList) queue.v).contains(t5)) {
                            return;
                        }
                    }
                }
                x5.v.g(t5);
            }
        } catch (Exception e) {
            AdLog.error("Exception in fetchContentOnUIThread", e);
            AppInstance.instance.errorReporter.report("ContentFetchTask.fetchContent", e);
        }
    }

    /**
     * Drains the task queue, executing tasks one at a time.
     */
    public void drainQueue() {
        // claimed becomes true once this worker has taken the executor; it makes the claim happen
        // only on the first pass of the loop.
        boolean claimed = false;
        // Collects whether any task left the thread interrupted, so the flag can be restored once
        // after the loop.
        boolean interrupted = false;
        try {
            while (true) {
                synchronized (((SerialExecutor) this.first).queue) {
                    if (!claimed) {
                        SerialExecutor executor = (SerialExecutor) this.first;
                        // State 4 means another worker already owns the queue, so this worker
                        // exits without running anything.
                        if (executor.state == 4) {
                            return;
                        }
                        // runCount goes up once per successful claim, not once per task.
                        executor.runCount += 1L;
                        executor.state = 4;
                        claimed = true;
                    }
                    // The poll and the reset to state 1 happen in the same synchronized block. An
                    // empty queue releases ownership, so a later worker can claim it again.
                    if ((this.second = (Runnable) ((SerialExecutor) this.first).queue.poll()) == null) {
                        ((SerialExecutor) this.first).state = 1;
                        return;
                    }
                }
                // Clears the interrupt flag before each task so an interrupt raised during one
                // task is not seen by the next; all flags are OR-ed and restored in the finally
                // block.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.second).run();
                } catch (RuntimeException e) {
                    // A RuntimeException from a task is logged and the loop continues with the
                    // next task; an Error escapes the loop and is handled by case 4 of run().
                    SerialExecutor.LOG.log(Level.SEVERE,
                            "Exception while executing runnable " + (Runnable) this.second, e);
                } finally {
                    // Resets second after every task, even a failed one, so toString() reports the
                    // executor state rather than a finished runnable.
                    this.second = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void run() {
        // Every Throwable from a branch passes through rethrow(), so checked exceptions leave
        // run() as they are instead of being wrapped.
        try {
            switch (this.kind) {
                case 0: {
                    TriggerCallback callback = (TriggerCallback) this.first;
                    Future future = (Future) this.second;
                    // An ExecutionException is unwrapped to its cause before reaching onFailure,
                    // while an Error or RuntimeException is passed as it is; in both cases the
                    // trigger is not recorded.
                    try {
                        FutureUtils.getDone(future);
                    } catch (ExecutionException e) {
                        callback.onFailure(e.getCause());
                        return;
                    } catch (Error | RuntimeException e) {
                        callback.onFailure(e);
                        return;
                    }
                    MeasurementFrontend frontend = (MeasurementFrontend) callback.frontend;
                    // Everything after this point has to run on the measurement worker thread.
                    frontend.checkOnWorkerThread();
                    boolean storeTriggers = ((MeasurementService) frontend.service).config
                            .isEnabled(null, MeasurementFlags.TRIGGER_URI_STORAGE);
                    TriggerUri trigger = (TriggerUri) callback.trigger;
                    // With trigger storage enabled, the persisted map gets the trigger's timestamp
                    // under its source key, replacing any earlier entry for that source, and the
                    // backoff is reset to 1. Both branches clear registeringTrigger before calling
                    // registerNextTrigger().
                    if (storeTriggers) {
                        SparseArray triggers = frontend.preferences()
                                .loadTriggerUris();
                        triggers.put(trigger.source, trigger.timestamp);
                        frontend.preferences()
                                .saveTriggerUris(triggers);
                        frontend.registeringTrigger = false;
                        frontend.triggerBackoff = 1;
                        frontend.logger().verbose.logValue(trigger.uri, "Successfully registered trigger URI");
                        frontend.registerNextTrigger();
                    } else {
                        frontend.registeringTrigger = false;
                        frontend.registerNextTrigger();
                        MeasurementLog log = frontend.logger();
                        String uri = trigger.uri;
                        log.verbose.logValue(uri, "registerTriggerAsync ran. uri");
                    }
                    return;
                }
                case 1: {
                    ConnectionCallback callback = (ConnectionCallback) this.first;
                    // A connection result for a key with no registered handler is dropped without
                    // any effect.
                    ClientHandler handler =
                            (ClientHandler) ((ApiManager) callback.manager).clients.get((ApiKey) callback.apiKey);
                    if (handler != null) {
                        ConnectionStatus status = (ConnectionStatus) this.second;
                        // Status code 0 is the only success case; any other status goes straight
                        // to the handler's onConnectionFailed.
                        boolean succeeded = status.code == 0;
                        if (succeeded) {
                            callback.connected = true;
                            ApiClient client = (ApiClient) callback.client;
                            // Clients that need sign-in only get the remote service when an
                            // account accessor is present, and they use the callback's scopes;
                            // other clients use their own default scopes and no accessor.
                            if (client.requiresSignIn()) {
                                if (callback.connected) {
                                    AccountAccessor accessor = (AccountAccessor) callback.accountAccessor;
                                    if (accessor != null) {
                                        client.getRemoteService(accessor, (Set) callback.scopes);
                                    }
                                }
                            } else {
                                try {
                                    client.getRemoteService(null, client.defaultScopes());
                                } catch (SecurityException e) {
                                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                    client.disconnect("Failed to get service from broker.");
                                    handler.onConnectionFailed(new ConnectionStatus(10), null);
                                }
                            }
                        } else {
                            handler.onConnectionFailed(status, null);
                        }
                    }
                    return;
                }
                case 2:
                    ((RecreationCallbacks) this.second).currentActivity = this.first;
                    return;
                case 3: {
                    try {
                        // The variant that takes a reason string is preferred when it was found;
                        // otherwise the two-argument variant is invoked. In both, second is the
                        // target and first the first argument.
                        Method method = ActivityRecreation.stopWithReason;
                        Object obj = this.first;
                        Object obj2 = this.second;
                        if (method != null) {
                            method.invoke(obj2, obj, Boolean.FALSE, "AppCompat recreation");
                            return;
                        }
                        ActivityRecreation.stop.invoke(obj2, obj, Boolean.FALSE);
                        return;
                    } catch (RuntimeException e2) {
                        // Only a plain RuntimeException whose message starts with "Unable to stop"
                        // is rethrown; subclasses and other messages are swallowed. Exceptions
                        // thrown by the invoked method arrive wrapped in InvocationTargetException
                        // and are therefore only logged by the branch below.
                        if (e2.getClass() == RuntimeException.class
                                && e2.getMessage() != null
                                && e2.getMessage().startsWith("Unable to stop")) {
                            throw e2;
                        }
                        return;
                    } catch (Throwable th3) {
                        Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th3);
                        return;
                    }
                }
                case 4:
                    try {
                        drainQueue();
                        return;
                    } catch (Error th) {
                        synchronized (((SerialExecutor) this.first).queue) {
                            ((SerialExecutor) this.first).state = 1;
                        }
                        throw th;
                    }
                case 5: {
                    Callback callback = (Callback) this.second;
                    // Hands first to the callback in second, on whatever thread runs this.
                    callback.accept(this.first);
                    return;
                }
                case 6: {
                    WorkerHost host = (WorkerHost) this.second;
                    host.checkState();
                    // On the main thread the same runner is reposted to the worker and returns, so
                    // the task body only ever runs off the main thread.
                    if (ThreadChecks.isMainThread()) {
                        host.worker().post(this);
                        return;
                    }
                    DelayedTask task = (DelayedTask) this.first;
                    // scheduledTime is cleared before executing, and execute() only runs when it
                    // was nonzero. A task whose time was zeroed is skipped, and running this
                    // runner a second time does nothing.
                    boolean scheduled = task.scheduledTime != 0L;
                    task.scheduledTime = 0L;
                    if (scheduled) {
                        task.execute();
                    }
                    return;
                }
                case 7: {
                    ServiceClient client = ((AppMeasurementDynamiteService) this.first).s.serviceClient();
                    client.checkOnWorkerThread();
                    client.checkInitialized();
                    AppInfo appInfo = client.buildAppInfo(false);
                    // The request runs only once the service is connected, carrying the app info
                    // built here and the object in second.
                    client.runWhenConnected(new MultiTask(client, appInfo, (V_2) this.second, 9));
                    return;
                }
                case 8: {
                    MeasurementBinder binder = (MeasurementBinder) this.first;
                    binder.engine.verifyReady();
                    ConditionalProperty property = (ConditionalProperty) this.second;
                    // A null property value means removal and a non-null value means set; both
                    // need a non-null appId, and an app with no stored info is silently ignored.
                    Object value = property.userProperty.value();
                    MeasurementEngine engine = binder.engine;
                    engine.getClass();
                    if (value == null) {
                        String appId = property.appId;
                        Checks.checkNotNull(appId);
                        AppInfo appInfo = engine.appInfo(appId);
                        if (appInfo != null) {
                            engine.removeProperty(property, appInfo);
                        }
                    } else {
                        String appId = property.appId;
                        Checks.checkNotNull(appId);
                        AppInfo appInfo = engine.appInfo(appId);
                        if (appInfo != null) {
                            engine.setProperty(property, appInfo);
                        }
                    }
                    return;
                }

                case 9: {
                    MeasurementService service = (MeasurementService) ((MeasurementFrontend) this.second).service;
                    AppIdentity identity = service.identity();
                    String previous = identity.storedId;
                    String value = (String) this.first;
                    // A change is only detected against a previous non-null id: "a" to "b" resets,
                    // null to "b" does not, and "a" to null resets because equals(null) is false.
                    boolean changed = previous != null && !previous.equals(value);
                    identity.storedId = value;
                    if (changed) {
                        service.identity().reset();
                    }
                    return;
                }
                case 10:
                    ((MeasurementFrontend) this.first).setMeasurementEnabled((Boolean) this.second, true);
                    return;
                case 11: {
                    MeasurementFrontend frontend = (MeasurementFrontend) this.first;
                    MeasurementPreferences preferences = frontend.preferences();
                    preferences.checkOnWorkerThread();
                    preferences.checkOnWorkerThread();
                    String string = preferences.sharedPreferences()
                            .getString("dma_consent_settings", null);
                    // The stored consent is parsed from the preference string, which is null when
                    // nothing has been saved yet.
                    DmaConsent storedConsent =
                            DmaConsent.parse(string);
                    DmaConsent consent = (DmaConsent) this.second;
                    // The new consent is only saved when its source has precedence over the stored
                    // consent's source; otherwise the warning below is logged and nothing changes.
                    if (ConsentRules.hasPrecedence(consent.source, storedConsent.source)) {
                        SharedPreferences.Editor edit = preferences.sharedPreferences()
                                .edit();
                        edit.putString("dma_consent_settings", consent.serialized);
                        edit.apply();
                        frontend.logger().info.logValue(consent, "Setting DMA consent. consent");
                        MeasurementService service = (MeasurementService) frontend.service;
                        if (service.config.isEnabled(null, MeasurementFlags.DMA_CONSENT_SERVICE)) {
                            ServiceClient client = service.serviceClient();
                            client.checkOnWorkerThread();
                            client.checkInitialized();
                            // With the DMA consent service flag on, a ServiceTask of kind 1 is
                            // queued when the client has no remote service or its client version
                            // is at least 241200. In every other case the client is refreshed with
                            // false.
                            if (!client.usesRemoteService() || client.utils().clientVersion() >= 241200) {
                                ServiceClient currentClient = service.serviceClient();
                                currentClient.checkOnWorkerThread();
                                currentClient.checkInitialized();
                                ServiceTask serviceTask = new ServiceTask(1);
                                serviceTask.client = currentClient;
                                currentClient.runWhenConnected(serviceTask);
                                return;
                            }
                        }
                        service.serviceClient()
                                .refresh(false);
                        return;
                    }
                    MeasurementLog log = frontend.logger();
                    Integer source = consent.source;
                    log.warning.logValue(source, "Lower precedence consent source ignored, proposed source");
                    return;
                }
                case 12: {
                    ServiceClient client = (ServiceClient) this.first;
                    AppService appService = client.remoteService;
                    // Without a bound remote service the screen is only logged as an error and is
                    // not queued or retried.
                    if (appService == null) {
                        client.logger().error.log("Failed to send current screen to service");
                        return;
                    }
                    try {
                        ScreenInfo screen = (ScreenInfo) this.second;
                        // A null screen is still sent, as id 0 with null name and class, so the
                        // service hears that there is no current screen.
                        if (screen == null) {
                            appService.logEvent(
                                    0L, null, null, ((MeasurementService) client.service).context.getPackageName());
                        } else {
                            appService.logEvent(
                                    screen.screenId,
                                    screen.screenName,
                                    screen.screenClass,
                                    ((MeasurementService) client.service).context.getPackageName());
                        }
                        // Marks activity only after a successful send; a RemoteException skips
                        // this and only logs.
                        client.markActivity();
                        return;
                    } catch (RemoteException e3) {
                        client.logger().error.logValue(e3, "Failed to send current screen to the service");
                        return;
                    }
                }

                case 13: {
                    WorkLogger logger = WorkLogger.get();
                    String tag = DelayedWorkTracker.TAG;
                    WorkItem item = (WorkItem) this.second;
                    logger.debug(tag, StringHelper.concat("Scheduling work ", item.id));
                    ((DelayedWorkTracker) this.first).scheduler.schedule(item);
                    return;
                }

                case 14: {
                    ContinuationTask task = (ContinuationTask) this.first;
                    Operation next;
                    try {
                        // The continuation receives the completed operation in second. An
                        // ExecutionFailure is unwrapped when its cause is an Exception and kept as
                        // it is otherwise, and any other Exception fails the result directly.
                        next = (Operation) task.continuation.continueWith((Operation) this.second);
                    } catch (ExecutionFailure e4) {
                        if (e4.getCause() instanceof Exception) {
                            task.result.setException((Exception) e4.getCause());
                            return;
                        }
                        task.result.setException(e4);
                        return;
                    } catch (Exception e5) {
                        task.result.setException(e5);
                        return;
                    }
                    // A null continuation result is reported through reportFailure, not by setting
                    // the result's exception as the branches above do.
                    if (next == null) {
                        task.reportFailure(new NullPointerException("Continuation returned null"));
                    } else {
                        // The task subscribes to the next operation's success, failure and
                        // cancellation, all on the direct executor, so callbacks run on the thread
                        // that completes that operation; listeners are flushed after the success
                        // and cancel registrations.
                        InlineExecutor executor = DefaultExecutors.DIRECT;
                        TaskCallback successCallback = new TaskCallback(executor, (SuccessListener) task);
                        Slot listeners = next.listeners;
                        listeners.add(successCallback);
                        next.flushListeners();
                        next.addFailureListener(executor, task);
                        listeners.add(new TaskCallback(executor, (CancelListener) task));
                        next.flushListeners();
                    }
                    return;
                }

                case 15:
                    notifyFailure();
                    return;

                case 16: {
                    TaskCallback callback = (TaskCallback) this.first;
                    Operation next;
                    try {
                        // getResult() may itself throw, for example a CancellationException, which
                        // cancels the callback instead of failing it.
                        next = ((Mapper) callback.payload).map(((Operation) this.second).getResult());
                    } catch (ExecutionFailure e6) {
                        Exception failure = e6;
                        if (e6.getCause() instanceof Exception) {
                            failure = (Exception) e6.getCause();
                        }
                        // As in case 14, an ExecutionFailure is replaced by its cause only when
                        // that cause is an Exception.
                        callback.fail(failure);
                        return;
                    } catch (CancellationException unused) {
                        callback.cancel();
                        return;
                    } catch (Exception e7) {
                        callback.fail(e7);
                        return;
                    }
                    // A mapper returning null fails the callback with a NullPointerException
                    // instead of subscribing to anything.
                    if (next == null) {
                        callback.fail(new NullPointerException("Continuation returned null"));
                        return;
                    }
                    // The callback subscribes to the mapped operation's success, failure and
                    // cancellation on the direct executor, in the same order as in case 14.
                    InlineExecutor executor = DefaultExecutors.DIRECT;
                    TaskCallback successCallback = new TaskCallback(executor, (SuccessListener) callback);
                    Slot listeners = next.listeners;
                    listeners.add(successCallback);
                    next.flushListeners();
                    next.addFailureListener(executor, callback);
                    listeners.add(new TaskCallback(executor, (CancelListener) callback));
                    next.flushListeners();
                    return;
                }
                case 17: {
                    for (StateObserver observer : (List<StateObserver>) this.second) {
                        // The tracker's state is read again for each observer, stored as its
                        // latestValue and then delivered to that observer's callback.
                        Object value = observer.latestValue = ((StateTracker) this.first).currentState;
                        observer.notifyCallback(observer.callback, value);
                    }
                    return;
                }
                case 18: {
                    AdViewBase adView = (AdViewBase) this.second;
                    AdRequestHolder requestHolder = (AdRequestHolder) this.first;
                    try {
                        // An IllegalStateException from loading is reported under
                        // "BaseAdView.loadAd" and not thrown; other exceptions propagate.
                        adView.loader.loadAd(requestHolder.request);
                        return;
                    } catch (IllegalStateException e8) {
                        oc.d(adView.getContext())
                                .b("BaseAdView.loadAd", e8);
                        return;
                    }
                }
                case 19: {
                    SerialQueue queue = (SerialQueue) this.second;
                    // scheduleNext() runs in the finally block, so the queue moves on even when
                    // the task throws; that exception still leaves run() afterwards.
                    try {
                        ((Runnable) this.first).run();
                        return;
                    } finally {
                        queue.scheduleNext();
                    }
                }
                case 20: {
                    ForegroundTask task = (ForegroundTask) this.first;
                    ForegroundSpec spec;
                    WorkLogger logger;
                    String tag;
                    WorkItem item;
                    try {
                        // A null ForegroundSpec turns into an IllegalStateException naming the
                        // worker class. It and any failure while getting the spec end in
                        // task.result.setFailure.
                        spec = (ForegroundSpec) ((SettableResult) this.second).get();
                        if (spec == null) {
                            String message = "Worker was marked important (" + task.workItem.workerClassName
                                    + ") but did not provide ForegroundInfo";
                            throw new IllegalStateException(message);
                        }
                        logger = WorkLogger.get();
                        tag = ForegroundTask.TAG;
                        item = task.workItem;
                    } catch (Throwable th4) {
                        task.result.setFailure(th4);
                        return;
                    }
                    ListenableWorker worker = task.worker;
                    try {
                        logger.debug(tag, "Updating notification for " + item.workerClassName);
                        // Marks the worker as running in the foreground before submitting the
                        // notification update.
                        worker.setRunInForeground(true);
                        SettableResult result = task.result;
                        ForegroundUpdater updater = task.updater;
                        Context context = task.context;
                        UUID id = worker.getId();
                        ForegroundNotifier notifier = (ForegroundNotifier) updater;
                        notifier.getClass();
                        SettableResult future = new SettableResult();
                        // The update is built as a CompositeTask of kind 1 and submitted to the
                        // notifier's executor; task.result then takes its outcome from this new
                        // future.
                        CompositeTask update = new CompositeTask(notifier, future, id, spec, context, 1);
                        ((DescriptionBuilder) notifier.taskExecutor).submit(update);
                        result.setFrom(future);
                        return;
                    } catch (Throwable th5) {
                        task.result.setFailure(th5);
                        return;
                    }
                }
                case 21:
                    dispatchVideoEvent();
                    return;
                case 22:
                    fetchContent();
                    return;
                case 23: {
                    I7 clearcutFlag = M7.p4;
                    // Nothing is loaded unless the flag read here is true.
                    boolean enabled = (Boolean) ClientSettings.instance.flags.a(clearcutFlag);
                    Slot slot = (Slot) this.second;
                    Context context2 = (Context) this.first;
                    if (enabled) {
                        try {
                            Object clearcut = null;
                            try {
                                // Loads the module by class name; a null binder leaves clearcut
                                // null, which makes the call below throw a NullPointerException
                                // that is caught and logged.
                                IBinder binder = AppConfig.load(context2)
                                        .instantiate("com.google.android.gms.ads.clearcut.DynamiteClearcutLogger");
                                int clearcutStub = K5.s;
                                if (binder != null) {
                                    IInterface queryLocalInterface =
                                            binder.queryLocalInterface("com.google.android.gms.ads.clearcut.IClearcut");
                                    // When the local interface already has the expected type it is
                                    // used directly; otherwise a new object is built from the
                                    // binder and the interface descriptor.
                                    if (queryLocalInterface instanceof L5) {
                                        clearcut = (L5) queryLocalInterface;
                                    } else {
                                        clearcut = new J5(binder, "com.google.android.gms.ads.clearcut.IClearcut", 2);
                                    }
                                }
                            } catch (Exception e) {
                                throw new ModuleLoadException(e);
                            }
                            slot.value = clearcut;
                            ObjectHandle handle = new ObjectHandle(context2);
                            ((J5) (L5) slot.value).J3(handle);
                            slot.ready = true;
                            return;
                        } catch (ModuleLoadException | NullPointerException | RemoteException unused2) {
                            AdLog.info("Cannot dynamite load clearcut");
                        }
                    }
                    return;
                }
                case 24: {
                    Context context5 = (Context) this.second;
                    // M7.a is called with the context before any flag is read.
                    M7.a(context5);
                    I7 disabledFlag = M7.m0;
                    ClientSettings settings = ClientSettings.instance;
                    // Measurement is only started when the flag read here is false.
                    if (!(Boolean) settings.flags.a(disabledFlag)) {
                        Bundle bundle = new Bundle();
                        I7 measurementFlag = M7.b0;
                        L7 flags = settings.flags;
                        bundle.putBoolean("measurementEnabled", (Boolean) flags.a(measurementFlag));
                        // When this flag is on, both ad_storage and analytics_storage are marked
                        // "denied" in the bundle passed on creation.
                        if ((Boolean) flags.a(M7.i0)) {
                            bundle.putString("ad_storage", "denied");
                            bundle.putString("analytics_storage", "denied");
                        }
                        AppMeasurementManager manager =
                                g0_2.c(context5, "FA-Ads", "am", (String) this.first, bundle).d;
                        try {
                            Object measurement = null;
                            try {
                                IBinder binder = AppConfig.load(context5)
                                        .instantiate("com.google.android.gms.ads.measurement.DynamiteMeasurementManager");
                                int measurementStub = Ff.s;
                                if (binder != null) {
                                    IInterface queryLocalInterface2 = binder.queryLocalInterface(
                                            "com.google.android.gms.ads.measurement.IMeasurementManager");
                                    if (queryLocalInterface2 instanceof Gf) {
                                        measurement = (Gf) queryLocalInterface2;
                                    } else {
                                        measurement = new Ef(binder,
                                                "com.google.android.gms.ads.measurement.IMeasurementManager", 2);
                                    }
                                }
                            } catch (Exception e) {
                                throw new ModuleLoadException(e);
                            }
                            ObjectHandle handle = new ObjectHandle(context5);
                            V9 v9 = new V9(manager);
                            BinderProxy proxy = (Ef) measurement;
                            // The parcel holds the context handle followed by the manager wrapper,
                            // in that order, and is sent as call 2.
                            Parcel parcel = proxy.newParcel();
                            I5.e(parcel, handle);
                            I5.e(parcel, v9);
                            proxy.call(parcel, 2);
                            return;
                        } catch (ModuleLoadException | NullPointerException | RemoteException e9) {
                            AdLog.warn("#007 Could not call remote method.", e9);
                        }
                    }
                    return;
                }
                case 25:
                    ((StringConsumer) this.second).consume((String) this.first);
                    return;
                case 26: {
                    de de2 = (de) this.first;
                    try {
                        // Fetches the advertising id info for the context in second and passes it
                        // to b. IO, state and services-unavailable errors go to c and are logged,
                        // never thrown.
                        de2.b(AdIdClient.fetchInfo((Context) this.second));
                        return;
                    } catch (IOException | IllegalStateException | ServicesUnavailableException e10) {
                        de2.c(e10);
                        AdLog.error("Exception while getting advertising Id info", e10);
                        return;
                    }
                }
                case 27: {
                    me me2 = ((De) this.second).x;
                    // The exception event carries first as its "extra" value and is only sent when
                    // the listener field x is set.
                    if (me2 != null) {
                        ((qe) me2).c("exception", "what", "ExoPlayerAdapter exception", "extra", (String) this.first);
                        return;
                    }
                    return;
                }
                case 28: {
                    AtomicInteger counter = af.M;
                    Map values = (Map) this.first;
                    ((jf) this.second).a("onGcacheInfoEvent", values);
                    return;
                }
                default:
                    ((xf) this.second).s.a("pubVideoCmd", (Map) this.first);
                    return;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is unchecked because of
     * erasure, so the original Throwable, checked or not, is thrown as it is; the declared return
     * type only lets callers write "throw rethrow(th)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0: {
                DescriptionBuilder builder = new DescriptionBuilder(TaskRunner.class.getSimpleName());
                // For kind 0 a new entry is linked after the builder's tail, made the new tail,
                // and given the trigger callback as its value before the description is built.
                H1_2 entry = new H1_2(3, false);
                ((H1_2) builder.tail).u = entry;
                builder.tail = entry;
                entry.t = (TriggerCallback) this.first;
                return builder.toString();
            }
            case 4: {
                Runnable runnable = (Runnable) this.second;
                // While a task is running the worker shows that runnable; between tasks it shows
                // the executor's state name.
                if (runnable != null) {
                    return "SequentialExecutorWorker{running=" + runnable + "}";
                }
                return "SequentialExecutorWorker{state=" + StringHelper.stateName(((SerialExecutor) this.first).state) + "}";
            }
            default:
                return super.toString();
        }
    }

}
