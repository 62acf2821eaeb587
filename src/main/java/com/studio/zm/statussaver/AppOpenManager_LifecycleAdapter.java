/*
 * Forwards lifecycle events to the AppOpenManager, reacting only to ON_START and ignoring calls
 * marked onAny. When a logger is given, its calls map keeps a bit mask per method name, so onStart
 * reaches the receiver once per logger.
 */
package com.studio.zm.statussaver;

import androidx.lifecycle.Lifecycle;

import java.util.HashMap;

import app.ads.AppOpenManager;
import tracking.CallLogger;

public class AppOpenManager_LifecycleAdapter {
    public final AppOpenManager mReceiver;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.mReceiver = receiver;
    }

    public final void callMethods(Lifecycle.Event owner, boolean onAny, CallLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (owner == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                HashMap calls = logger.calls;
                Integer previous = (Integer) calls.get("onStart");
                int mask = previous != null ? previous : 0;
                // Bit 1 marks onStart as already delivered; a stored mask of 1 stays 1 and the
                // method returns early.
                boolean alreadyCalled = (mask & 1) != 0;
                calls.put("onStart", mask | 1);
                // The receiver is only notified the first time this event is logged
                if (alreadyCalled) {
                    return;
                }
            }
            this.mReceiver.onStart();
        }
    }
}
