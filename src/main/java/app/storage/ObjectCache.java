/*
 * Multi-purpose holder whose four fields (owner, state, key, loaded) change meaning with the
 * constructor, and each method assumes one layout. put2 and onEntryCleared need the no-argument
 * form, commit and getFile the DiskCache form, and getValue and setValue the PreferenceStore form.
 * A mismatched call throws ClassCastException.
 */
package app.storage;

import app.cache.CacheThreadFactory;
import app.cache.ReleaseListener;
import app.cache.Resource;
import app.cache.ResourceEngine;
import app.cache.ResourceHandle;
import app.cache.ResourceRef;
import app.checks.Preconditions;
import app.diskcache.DiskCache;
import app.diskcache.DiskCacheEntry;
import app.keys.CacheKey;
import app.keyvalue.KeyValueMap;
import app.metadata.MetadataStore;
import app.schema.OpenCallback;
import app.tasks.DispatchRunnable;
import app.tasks2.PreferenceStore;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class ObjectCache {
    public boolean loaded;
    public Object owner;
    public Object state;
    public final Object key;

    public ObjectCache() {
        // The executor runs a DispatchRunnable over this cache as soon as it is built; put2
        // registers its refs with the ReferenceQueue held in key.
        Executor executor = Executors.newSingleThreadExecutor(new CacheThreadFactory());
        state = new HashMap();
        key = new ReferenceQueue<>();
        loaded = false;
        executor.execute(new DispatchRunnable(this, 2));
    }

    public ObjectCache(MetadataStore context, boolean large) {
        this.owner = context;
        this.key = new AtomicReference(null);
        this.loaded = large;
        // A large cache gets a KeyValueMap sized 8192, otherwise 1024, wrapped unmarked in an
        // AtomicMarkableReference.
        KeyValueMap keyValueMap = new KeyValueMap(large ? 8192 : 1024);
        this.state = new AtomicMarkableReference(keyValueMap, false);
    }

    public void commit() throws IOException {
        // Completes this edit through DiskCache.completeEdit with a success flag of true.
        DiskCache.completeEdit((DiskCache) this.owner, this, true);
    }

    public synchronized void put2(CacheKey cacheKey, ResourceHandle handle) {
        ResourceRef ref = new ResourceRef(cacheKey, handle, (ReferenceQueue) this.key, this.loaded);
        // A second put for the same key replaces the old ref and drops its resource, so a later
        // clear of that old ref finds no resource and returns early.
        ResourceRef previous = (ResourceRef) ((HashMap) this.state).put(cacheKey, ref);
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
        return;
    }

    public void onEntryCleared(ResourceRef entry) {
        Resource resource;
        synchronized (this) {
            ((HashMap) this.state).remove(entry.key);
            // The map entry is removed first; only a cacheable ref that still holds its resource
            // is passed on.
            if (!entry.cacheable || entry.resource == null) {
                return;
            }
            resource = entry.resource;
        }
        // The release callback runs after the lock is released, so the listener is never called
        // while this object is locked; owner must be a ResourceEngine.
        ResourceHandle handle = new ResourceHandle(resource, true, false, entry.key, (ReleaseListener) this.owner);
        ((ResourceEngine) ((ReleaseListener) this.owner)).onResourceReleased(entry.key, handle);
        return;
    }

    public File getFile() {
        File file;
        synchronized ((DiskCache) this.owner) {
            DiskCacheEntry entry = (DiskCacheEntry) this.state;
            // Only the editor bound to this entry may get its file; any other caller gets
            // IllegalStateException.
            if (entry.editor != this) {
                throw new IllegalStateException();
            }
            if (!entry.readable) {
                ((boolean[]) this.key)[0] = true;
            }
            file = entry.files[0];
            ((DiskCache) this.owner).directory.mkdirs();
        }
        return file;
    }

    public String getValue() {
        // The first call reads the preference once and caches the result, even a null, so later
        // calls skip SharedPreferences.
        if (!loaded) {
            loaded = true;
            state = ((PreferenceStore) owner).getSharedPreferences().getString((String) key, null);
        }
        return (String) state;
    }

    public void setValue(String value) {
        SharedPreferences.Editor editor = ((PreferenceStore) owner).getSharedPreferences().edit();
        editor.putString((String) key, value);
        // apply writes asynchronously, and state is updated so the cached value matches the stored
        // one.
        editor.apply();
        this.state = value;
    }

    public ObjectCache(PreferenceStore store, String key) {
        this.owner = store;
        Preconditions.checkNotEmpty(key);
        this.key = key;
    }

    public ObjectCache(Context context, String name, OpenCallback callback, boolean loaded) {
        this.state = context;
        this.key = name;
        this.owner = callback;
        this.loaded = loaded;
    }

    public ObjectCache(DiskCache cache, DiskCacheEntry entry) {
        this.owner = cache;
        this.state = entry;
        // A readable entry gets no flag array; otherwise it gets one flag per value.
        this.key = entry.readable ? null : new boolean[cache.valueCount];
    }
}
