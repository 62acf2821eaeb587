/*
 * Stands in for the ads SDK's adapter status (AdapterStatus): a description and the latency of
 * the adapter's initialisation.
 */
package adsdk;

public class AdapterStatus {
    private final String description;
    private final int latency;

    public AdapterStatus(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    public String getDescription() {
        return description;
    }

    /** Initialisation latency in milliseconds. */
    public int getLatency() {
        return latency;
    }
}
