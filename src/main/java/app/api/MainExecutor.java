/*
 * Holds one Scheduler for callers; the shared DEFAULT is built once, during class initialization,
 * from a Scheduler created with argument 1.
 */
package app.api;

import android.os.Looper;

import app.tasks.Scheduler;

public final class MainExecutor {

	public final Scheduler executor;

	public static final MainExecutor DEFAULT =

			new MainExecutor(new Scheduler(1),

					Looper.getMainLooper());

	// The looper is accepted but not stored.
	public MainExecutor(Scheduler executor, Looper looper) {
		this.executor = executor;
	}

}
