/*
 * Fills a shared AtomicReference for a thread that waits on it, choosing the work by mode. Modes
 * 1, 2 and any other value read one config setting for the current app id, set it and notify in a
 * finally block, so the waiter wakes even if the read throws. Mode 0 does not set the reference
 * itself: it enqueues an ActionTask with action 3 on the service client, which sets and notifies
 * the same reference later.
 */
package app.tasks2;

import android.os.Bundle;

import core.Component;

import java.util.concurrent.atomic.AtomicReference;

public final class ConfigTask implements Runnable {
    public final int mode;
    /**
     * Serves as both the result slot and the monitor; a waiter must synchronize on this same
     * object to receive notify.
     */
    public AtomicReference result;
    public AppComponent owner;

    public ConfigTask() {
        this.mode = 0;
    }

    public ConfigTask(AppComponent owner, AtomicReference result, int mode) {
        this.mode = mode;
        this.result = result;
        this.owner = owner;
    }

    private final void readFlagLocked() {
        synchronized (this.result) {
            try {
                AtomicReference atomicReference = this.result;
                AppState appState = (AppState) this.owner.app;
                Config config = appState.config;
                String appId = appState.appInfo().appId();
                atomicReference.set(config.getFlag(appId, Settings.FLAG_SETTING));
            } finally {
                this.result.notify();
            }
        }
    }

    private final void readStringLocked() {
        synchronized (this.result) {
            try {
                AtomicReference atomicReference = this.result;
                AppState appState = (AppState) this.owner.app;
                Config config = appState.config;
                String appId = appState.appInfo().appId();
                // null check on the config
                config.getClass();
                atomicReference.set(config.getString(appId, Settings.STRING_SETTING));
            } finally {
                this.result.notify();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                Component component = this.owner;
                Bundle bundle = component.storage().triggerBundle.get();
                ServiceClient client = ((AppState) component.app).serviceClient();
                // A missing stored trigger bundle is replaced with an empty one, so action 3
                // always gets a non-null Bundle.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                client.checkThread();
                client.checkInitialized();
                AppDetails details = client.buildAppDetails(false);
                // Arguments match the (owner, target, extra, payload, action) constructor, so the
                // task sees result as target, details as extra and bundle as payload.
                client.enqueue(new ActionTask(client, this.result, details, bundle, 3));
                return;
            case 1:
                readStringLocked();
                return;
            case 2:
                readFlagLocked();
                return;
            default:
                // Mode 0, 1 and 2 are matched above; every other mode reads the number setting
                // here with the same notify-in-finally rule.
                synchronized (this.result) {
                    try {
                        AtomicReference atomicReference = this.result;
                        AppState appState = (AppState) this.owner.app;
                        Config config = appState.config;
                        String appId = appState.appInfo().appId();
                        atomicReference.set(config.getNumber(appId, Settings.NUMBER_SETTING));
                    } finally {
                        this.result.notify();
                    }
                }
                return;
        }
    }
}
