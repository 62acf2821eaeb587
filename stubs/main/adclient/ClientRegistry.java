/*
 * Stands in for the ads SDK's internal client registry: holds the shared client utility.
 */
package adclient;

import adutil.AdUtil;

public final class ClientRegistry {
    public static final AdUtil util = new AdUtil();

    private ClientRegistry() { }
}
