/*
 * Logs the ad SDK's initialization result when type is 0, writing one debug line per adapter with
 * its name, description and latency. Any other type returns without doing anything.
 */
package app.ads;

import android.util.Log;

import adsdk.AdapterStatus;
import adsdk.InitializationStatus;

import java.util.Map;

public final class AdapterStatusLogger {
    public final int type;

    public AdapterStatusLogger(int type) {
        this.type = type;
    }

    private final void discardStatus(InitializationStatus status) { }

    public final void logAdapterStatuses(InitializationStatus status) {
        switch (this.type) {
            case 0:
                Map<String, AdapterStatus> map = status.getAdapterStatusMap();
                for (String key : map.keySet()) {
                    AdapterStatus value = map.get(key);
                    // Latency is formatted with %d, so getLatency must return an integral type or
                    // String.format throws.
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            key, value.getDescription(), value.getLatency()));
                }
                return;

            default:
                return;
        }
    }
}
