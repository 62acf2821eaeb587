/*
 * Declares an empty interface with no methods.
 */
package transport.metrics;

public interface TransportMarker {}
