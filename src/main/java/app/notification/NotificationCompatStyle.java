/*
 * Base class for notification styles, and also a holder whose builder field means different things
 * depending on the constructor used. builder can hold a NotificationCompatBuilder (set by
 * setStyle), a message pool, a DispatchRunnable, a ServiceHub or a LoaderSource. Each accessor
 * casts builder to the one type it expects, so a call that does not match the constructor fails
 * with ClassCastException. The big-picture and big-text styles use the no-argument constructor and
 * implement apply, getStyleName and teardown.
 */
package app.notification;

import app.analytics.AnalyticsConfig;
import app.auth.AuthStore;
import app.checks.Preconditions;
import app.loading.Loader;
import app.loading.LoaderFactory;
import app.loading.LoaderRegistry;
import app.loading.LoaderSource;
import app.loading.SourceLoader;
import app.messaging.PooledMessage;
import app.scheduling.Scheduler;
import app.tasks.DispatchRunnable;
import app.tasks2.DocumentRef;
import app.tasks2.EventLogger;
import app.tasks2.HubComponent;
import app.tasks2.PreferenceStore;
import app.tasks2.ServiceHub;
import app.tasks2.WorkQueue;
import app.text.CharTable;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.ads.ce;
import com.google.android.gms.internal.ads.xd;

import java.util.ArrayDeque;

public abstract class NotificationCompatStyle implements HubComponent, LoaderFactory {
    public Object builder;

    public NotificationCompatStyle(int kind) {
        // Kind 3 holds a bounded pool of recycled messages; other kinds hold a runnable.
        switch (kind) {
            case 3:
                {
                    char[] chars = CharTable.CHARS;
                    // The initial capacity of 20 matches the limit that recycle enforces.
                    builder = new ArrayDeque<>(20);
                    return;
                }
            default:
                builder = new DispatchRunnable(this, 0);
                return;
        }
    }

    public NotificationCompatStyle() {
    }

    public abstract void apply(xd holder);

    public void populateExtras(Bundle bundle) {
        // Records getStyleName() under the compat template key; subclasses that override this must
        // call super to keep that entry.
        bundle.putString("androidx.core.app.extra.COMPAT_TEMPLATE", this.getStyleName());
    }

    public abstract String getStyleName();

    public abstract void teardown();

    public NotificationCompatStyle(ServiceHub hub) {
        Preconditions.checkNotNull(hub);
        this.builder = hub;
    }

    public NotificationCompatStyle(LoaderSource source) {
        this.builder = source;
    }

    @Override
    public Loader createRequest(LoaderRegistry request) {
        LoaderSource source = (LoaderSource) builder;
        // The registry argument is ignored; every request wraps the same source with the constant
        // 2.
        return new SourceLoader(source, 2);
    }

    public void recycle(PooledMessage messageStub) {
        ArrayDeque pool = (ArrayDeque) this.builder;
        // Messages beyond 20 pooled entries are dropped, so recycle never grows the pool past 20.
        if (pool.size() < 20) {
            pool.offer(messageStub);
        }
    }

    @Override
    public Context getContext() {
        return ((ServiceHub) builder).context;
    }

    @Override
    public AnalyticsConfig getAnalyticsConfig() {
        return ((ServiceHub) builder).analyticsConfig;
    }

    @Override
    public Scheduler getTimer() {
        return ((ServiceHub) builder).scheduler;
    }

    @Override
    public DocumentRef getDocumentRef() {
        DocumentRef documentRef = ((ServiceHub) builder).documentRef;
        // The document ref and the work queue pass through ServiceHub.requireActive, while the
        // preference store and the logger pass through requireInitialized, before they are
        // returned.
        ServiceHub.requireActive(documentRef);
        return documentRef;
    }

    public AuthStore getAuthStore() {
        // Needs the int constructor with a kind other than 3, which stores a DispatchRunnable.
        return ce.a.a((DispatchRunnable) builder);
    }

    @Override
    public WorkQueue getPreferences() {
        WorkQueue workQueue = ((ServiceHub) builder).workQueue;
        ServiceHub.requireActive(workQueue);
        return workQueue;
    }

    public PreferenceStore getRegistry() {
        PreferenceStore preferenceStore = ((ServiceHub) builder).preferenceStore;
        ServiceHub.requireInitialized(preferenceStore);
        return preferenceStore;
    }

    public EventLogger getLogger() {
        EventLogger eventLogger = ((ServiceHub) builder).eventLogger;
        ServiceHub.requireInitialized(eventLogger);
        return eventLogger;
    }

    public void flush() {
        WorkQueue workQueue = ((ServiceHub) builder).workQueue;
        ServiceHub.requireActive(workQueue);
        // Flushes the same work queue that getPreferences returns.
        workQueue.flush();
    }
}
