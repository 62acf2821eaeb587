/*
 * Stands in for the ads SDK's ad request (AdRequest), built from its builder.
 */
package adsdk;

import app.statussaver.AdRequestBuilder;

public class AdRequestData {
    public final AdRequestBuilder builder;

    public AdRequestData(AdRequestBuilder builder) {
        this.builder = builder;
    }
}
