/*
 * Stands in for the ads SDK's ad request builder (AdRequest.Builder); the stand-in's requests
 * carry nothing but the builder's initial capacity.
 */
package app.statussaver;

public class AdRequestBuilder {
    public final int capacity;

    public AdRequestBuilder(int capacity) {
        this.capacity = capacity;
    }
}
