// Stand-in for a Play services ads internal: the primary configuration of a flag-gated provider; no
// member of it is read, used by the leftover FlagBasedProvider.
package unnamed;

public final class PrimaryConfig {
}
