/*
 * Stands in for the ads SDK's load callback (AdLoadCallback): b is called when a load fails,
 * d with the loaded ad.
 */
package b2;

public abstract class a_2 {
    /** The load failed. */
    public void b(Z1.j_2 loadAdError) { }

    /** The ad loaded. */
    public void d(Object ad) { }
}
