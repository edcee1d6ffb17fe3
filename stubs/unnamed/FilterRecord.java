/*
 * Stand-in for a record handed to an IFilter (used by the leftover ConstantFilter).
 */
package unnamed;

public final class FilterRecord {
}
