/*
 * Holds ten collaborators given at construction and, in a(), registers five of them with the
 * registry taken from the target, then passes the executor and two other fields to the source's
 * tracker. Registration always happens; a feature flag gates only the tracker step.
 */
package com.google.android.gms.internal.ads;

import adflags.FlagConfig;

import java.util.Objects;

public final class Il {
    public final oi a;
    public final Ei b;
    public final Mi c;
    public final Pi d;
    public final fj e;
    public final Gj f;
    public final rm g;
    public final qu h;
    public final zo i;
    public final Bg j;

    public Il(oi adSignals, Ei inputHandler, Mi responseCache, Pi eventSink, fj sessionTracker, Gj mediaOptions, rm bannerSlot, qu loaderConfig, zo contextProvider, Bg executor) {
        this.a = adSignals;
        this.b = inputHandler;
        this.c = responseCache;
        this.d = eventSink;
        this.e = sessionTracker;
        this.f = mediaOptions;
        this.g = bannerSlot;
        this.h = loaderConfig;
        this.i = contextProvider;
        this.j = executor;
    }

    public final void a(Jl target, jf source) {
        Hl registry = target.a;
        final Ei inputHandler = this.b;
        // Throws NullPointerException before anything is registered if b is null.
        Objects.requireNonNull(inputHandler);
        Al callback = new Al(inputHandler, 1);
        oi adSignals = this.a;
        Mi responseCache = this.c;
        Pi eventSink = this.d;
        fj sessionTracker = this.e;
        Gj mediaOptions = this.f;
        // Locking the registry makes registration and the assignment of x one step for other code
        // that locks the same object.
        synchronized (registry) {
            registry.a(adSignals, responseCache, eventSink, sessionTracker, callback);
            registry.x = mediaOptions;
        }
        I7 flag = M7.Z8;
        // Returns early when the flag is off, the source is null or K() yields null; K() is then
        // called a second time.
        if (!((Boolean) FlagConfig.instance.store.get(flag)) || source == null || source.K() == null) {
            return;
        }
        zf tracker = source.K();
        tracker.g(this.j, this.i, this.h);
        tracker.h(this.j, this.i, this.g);
    }
}
