// Stand-in for a Play services ads internal: a provider of the network state, used by the leftover
// SignalCollectorProvider.
package unnamed;

public interface NetworkStateProvider {
    NetworkState get();
}
