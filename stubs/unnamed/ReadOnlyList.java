/*
 * Stand-in for Guava's ImmutableList, as the leftover NestedIterator walks it: a read-only indexed
 * collection whose list iterators start at a given index.
 */
package unnamed;

public abstract class ReadOnlyList<E> extends ReadOnlyCollection<E> {
    public abstract E get(int index);

    public abstract int size();

    public IndexedListIterator<E> listIterator(int index) {
        return new IndexedListIterator<>(this, index);
    }

    @Override
    public ReadOnlyIterator<E> readOnlyIterator() {
        return listIterator(0);
    }
}
