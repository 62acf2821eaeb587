/*
 * Holds the providers wired by TransportComponent.buildComponent; closing it fetches the value
 * from schedulerProvider and closes it as a SQLiteEventStore, so that provider must yield one.
 */
package transport.metrics;

import common.ContextHolder;
import inject.ValueProvider;
import storage.SchemaFactory;
import store.EventStore;
import store.SQLiteEventStore;

import java.io.Closeable;

/**
 * Holds the providers created by {@link TransportComponent#buildComponent()}.
 */
public final class ComponentGraph implements Closeable {

    public ValueProvider clockProvider;
    public ContextHolder contextProvider;
    public ValueProvider dbNameProvider;
    public SchemaFactory schemaProvider;

    public ValueProvider schedulerProvider;
    public ValueProvider uploaderProvider;

    public ComponentGraph() {}

    @Override
    public final void close() {
        ((SQLiteEventStore) (EventStore) schedulerProvider.get()).close();
    }
}
