/*
 * Stands in for the ads SDK's adapter status (AdapterStatus): a description and the latency of
 * the adapter's initialisation.
 */
package e2;

public class a_2 {
    private final String description;
    private final int latency;

    public a_2(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    public String getDescription() {
        return description;
    }

    /** Initialisation latency in milliseconds. */
    public int a() {
        return latency;
    }
}
