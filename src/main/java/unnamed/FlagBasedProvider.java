/*
 * Returns one of two config values, chosen by a boolean flag that get reads from the global
 * ConfigRegistry on each call.
 */
package unnamed;

public final class FlagBasedProvider implements ConfigSource2 {
    public final FlagSource primary;
    public final ProviderSource fallback;

    public FlagBasedProvider(FlagSource primary, ProviderSource fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    @Override
    public final Object get() {
        ConfigKey key = ConfigKeys.PRIMARY_SOURCE_ENABLED;
        ConfigRegistry registry = ConfigRegistry.INSTANCE;
        MockProvider provider = registry.flags;
        Boolean flag = (Boolean) provider.get(key);
        // Unboxing throws NullPointerException if the registry holds no Boolean for the key.
        boolean enabled = flag;
        // Both values are obtained before the flag picks one.
        PrimaryConfig primaryValue = primary.get();
        FallbackConfig fallbackValue = fallback.get();
        // With the flag true the primary value is returned, otherwise the fallback value. Both
        // sources have already run either way.
        if (enabled == true) {
            return primaryValue;
        } else {
            return fallbackValue;
        }
    }
}
