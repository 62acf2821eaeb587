/*
 * Stands in for the ads SDK's load error (LoadAdError): message says why the load failed.
 */
package adsdk;

public class LoadAdError {
    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }
}
