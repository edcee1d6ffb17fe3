/*
 * Stand-in for Guava's ImmutableMap, as the leftover NestedIterator uses it: its values view is
 * made by the concrete map and cached on it.
 */
package unnamed;

public abstract class ReadOnlyMap {
    public ReadOnlyCollection cachedValues;

    public abstract ReadOnlyCollection createValues();
}
