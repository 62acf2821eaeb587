package app.ads;

import android.util.Log;

import java.util.Map;
import java.util.Set;

public final class AdapterStatusLogger {
    public final int type;

    public AdapterStatusLogger(int i) {
        this.type = i;
    }

    private final void discardStatus(e2.b_2 status) { }

    /**
     * Only type 0 logs anything. It writes one debug line per adapter with its description and
     * latency. Any other type does nothing.
     */
    public final void logAdapterStatuses(e2.b_2 status) {
        switch (this.type) {
            case 0:
                Map map = status.b();
                for (String key : (Set<String>) map.keySet()) {
                    e2.a_2 value = (e2.a_2) map.get(key);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            key, value.getDescription(), value.a()));
                }
                return;

            default:
                return;
        }
    }
}
