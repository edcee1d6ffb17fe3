// Stand-in for a supplier of a flag's current value, used by the leftover ProcessRestarter.
package unnamed;

public interface FlagSupplier {
    Object get();
}
