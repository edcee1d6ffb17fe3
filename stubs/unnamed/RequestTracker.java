// Stand-in for a Play services ads internal: the request tracker a signal collector reads; no
// member of it is read, used by the leftover SignalCollectorProvider.
package unnamed;

public final class RequestTracker {
}
