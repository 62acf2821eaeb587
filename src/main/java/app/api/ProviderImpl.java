/*
 * Empty Provider implementation; Provider.instance holds one instance of it.
 */
package app.api;

public final class ProviderImpl implements Provider {}
