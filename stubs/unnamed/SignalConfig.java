// Stand-in for a Play services ads internal: the signal configuration a signal collector reads; no
// member of it is read, used by the leftover SignalCollectorProvider.
package unnamed;

public final class SignalConfig {
}
