/*
 * Stands in for the ads SDK's initialisation status (InitializationStatus): the status of each
 * adapter by name. The stand-in has one adapter, the SDK itself, ready.
 */
package e2;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    private final Map<String, a_2> statuses = new HashMap<>();

    public b_2() {
        statuses.put("com.google.android.gms.ads.MobileAds", new a_2("Ready", 0));
    }

    /** The status of each adapter, by adapter name. */
    public Map<String, a_2> b() {
        return statuses;
    }
}
