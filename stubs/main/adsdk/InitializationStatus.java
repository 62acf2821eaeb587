/*
 * Stands in for the ads SDK's initialisation status (InitializationStatus): the status of each
 * adapter by name. The stand-in has one adapter, the SDK itself, ready.
 */
package adsdk;

import java.util.HashMap;
import java.util.Map;

public class InitializationStatus {
    private final Map<String, AdapterStatus> statuses = new HashMap<>();

    public InitializationStatus() {
        statuses.put("com.google.android.gms.ads.MobileAds", new AdapterStatus("Ready", 0));
    }

    /** The status of each adapter, by adapter name. */
    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return statuses;
    }
}
