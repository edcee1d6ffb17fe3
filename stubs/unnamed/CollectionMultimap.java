/*
 * Stand-in for Guava's ImmutableMultimap, iterated by the leftover NestedIterator: it holds the map
 * from each key to its collection of values.
 */
package unnamed;

public final class CollectionMultimap {
    public final ReadOnlyMap map;

    public CollectionMultimap(ReadOnlyMap map) {
        this.map = map;
    }
}
