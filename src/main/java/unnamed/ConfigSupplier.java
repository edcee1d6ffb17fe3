/*
 * Returns the config field of AppContext.current, read again on every get call.
 */
package unnamed;

public final class ConfigSupplier
	implements ConfigSource2
{
	public ConfigSupplier()
	{
	}

	@Override
	public final Object get()
	{
		return AppContext.current.config;
	}
}
