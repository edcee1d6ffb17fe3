// Stand-in for a Play services ads internal: a source of the clock value, used by the leftover
// ContextBundleSupplier.
package unnamed;

public interface ClockSource2 {
    ClockValue getClockValue();
}
