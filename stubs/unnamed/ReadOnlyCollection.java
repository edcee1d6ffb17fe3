/*
 * Stand-in for Guava's ImmutableCollection, as the leftover NestedIterator walks it: a collection
 * that hands out read-only iterators.
 */
package unnamed;

public abstract class ReadOnlyCollection<E> {
    public abstract ReadOnlyIterator<E> readOnlyIterator();
}
