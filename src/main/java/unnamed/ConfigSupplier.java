package unnamed;

public final class ConfigSupplier
	implements ConfigSource2
{
	public ConfigSupplier()
	{
	}

	@Override
	public final Object getConfig()
	{
		return AppContext.current.config;
	}
}
