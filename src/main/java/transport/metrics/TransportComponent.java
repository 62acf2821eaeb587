/*
 * Wires the transport runtime's provider graph from an Android context, and also serves as a
 * WorkerSource that creates context-bound workers. buildComponent builds context, clock,
 * database-name, schema, config and store providers, then combines them into a scheduler, an
 * uploader and an initializer inside one uploaderProvider. Each step reads earlier providers from
 * the graph, so the construction order matters. The store from schedulerProvider is shared in
 * several roles, and ComponentGraph.close later closes it.
 */
package transport.metrics;

import android.content.Context;

import clock.Clocks;
import common.ContextHolder;
import di.CachedProvider;
import inject.ValueProvider;
import init.InitializerFactory;
import measurement.MeasurementLogger;
import measurement.MeasurementService;
import measurement.UptimeClock;
import measurement.WallClock;
import scheduling.ConfigFactory;
import storage.SchemaFactory;
import upload.UploaderFactory;
import util.Checks;
import work.ContextWorker;
import work.WorkerArgs;
import work.WorkerHandle;
import work.WorkerSource;

import com.google.android.gms.internal.ads.dk;
import com.google.android.gms.internal.ads.xd;

public final class TransportComponent implements WorkerSource {
    public Context context;
    public TransportComponent() {}

    public TransportComponent(Context context, int u) {
        // Mode 2 stores the context unchecked; any other mode passes it through
        // Checks.checkNotNull first.
        switch (u) {
            case 2:
                this.context = context;
                break;
            default:
                Checks.checkNotNull(context);
                this.context = context;
                break;
        }
    }

    public ComponentGraph buildComponent() {
        final Context context = this.context;
        // After the no-argument constructor, context must be set before this call, or it throws
        // IllegalStateException.
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        final ComponentGraph componentGraph = new ComponentGraph();
        componentGraph.clockProvider = CachedProvider.of(ClockFactory.INSTANCE);
        final ContextHolder contextHolder = new ContextHolder(context, 14);
        componentGraph.contextProvider = contextHolder;
        final SchemaFactory contextSchema = new SchemaFactory(contextHolder);
        componentGraph.dbNameProvider = CachedProvider.of(new dk(contextHolder, 4, contextSchema));
        componentGraph.schemaProvider = new SchemaFactory(componentGraph.contextProvider);
        final ValueProvider configProvider = CachedProvider.of(new ConfigFactory(componentGraph.contextProvider));
        // This provider is reused below as the uploader's event store, guard and metrics store,
        // and is the one ComponentGraph.close closes.
        final ValueProvider schedulerProvider = CachedProvider.of(new CompositeFactory(componentGraph.schemaProvider, configProvider));
        componentGraph.schedulerProvider = schedulerProvider;
        final ConfigFactory defaultConfig = new ConfigFactory();
        // workScheduler uses the context, the shared store provider and a default ConfigFactory
        // built with no arguments.
        final xd workScheduler = new xd(componentGraph.contextProvider, schedulerProvider, defaultConfig);
        final ValueProvider clockProvider = componentGraph.clockProvider;
        final ValueProvider dbNameProvider = componentGraph.dbNameProvider;
        final CompositeFactory scheduler = new CompositeFactory(clockProvider, dbNameProvider, workScheduler, schedulerProvider, schedulerProvider);
        final WallClock wallClock = Clocks.WALL;
        final UptimeClock uptimeClock = Clocks.UPTIME;
        final UploaderFactory uploader = new UploaderFactory(0);
        uploader.contextProvider = componentGraph.contextProvider;
        uploader.dbNameProvider = dbNameProvider;
        uploader.eventStoreProvider = schedulerProvider;
        uploader.workSchedulerProvider = workScheduler;
        uploader.clockProvider = clockProvider;
        uploader.guardProvider = schedulerProvider;
        uploader.wallClock = wallClock;
        uploader.uptimeClock = uptimeClock;
        uploader.metricsStoreProvider = schedulerProvider;
        final InitializerFactory initializer = new InitializerFactory(clockProvider, schedulerProvider, workScheduler, schedulerProvider, 8);
        // The uploader provider combines the scheduler-side CompositeFactory, the uploader and the
        // initializer, all built on the same shared clock, name and store providers.
        componentGraph.uploaderProvider = CachedProvider.of(new CompositeFactory(scheduler, uploader, initializer));
        return componentGraph;
    }

    public MeasurementLogger initRuntime() {
        // Takes the logger from the measurement service for this context and runs checkInitialized
        // on it before returning it.
        final MeasurementLogger runtime = MeasurementService.getInstance(context, null, null).logger;
        MeasurementService.checkInitialized(runtime);
        return runtime;
    }

    @Override
    public WorkerHandle createWorker(WorkerArgs params) {
        // Each call returns a new ContextWorker for the stored context with mode 1.
        return new ContextWorker(context, 1);
    }
}
