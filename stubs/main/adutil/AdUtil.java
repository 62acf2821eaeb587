/*
 * Stands in for the ads SDK's internal client utility, which MainActivity.computeAdSize fetches
 * from ClientRegistry.util and does not use further.
 */
package adutil;

public class AdUtil {
}
