// Stand-in for a Play services ads internal: a provider of the primary configuration, used by the
// leftover FlagBasedProvider.
package unnamed;

public interface FlagSource {
    PrimaryConfig get();
}
