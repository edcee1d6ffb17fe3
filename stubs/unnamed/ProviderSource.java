// Stand-in for a Play services ads internal: a provider of the fallback configuration, used by the
// leftovers ConditionalProvider and FlagBasedProvider.
package unnamed;

public interface ProviderSource {
    FallbackConfig get();
}
