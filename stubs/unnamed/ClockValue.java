// Stand-in for the timing context a view operation runs in (no members are read), used by the
// leftover ViewFutureFunction.
package unnamed;

public class ClockValue {
}
