/*
 * Exposes one shared ProviderImpl through a constant every implementer inherits.
 */
package app.api;

public interface Provider {
	ProviderImpl instance = new ProviderImpl();
}
