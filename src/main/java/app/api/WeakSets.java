package app.api;

import java.util.Collections;
import java.util.WeakHashMap;

/**
 * Abstract with only a static block, so it cannot be instantiated directly.
 */
public abstract class WeakSets {
	// The set is created but never kept.
	static {
		Collections.newSetFromMap(new WeakHashMap<>());
	}
}
