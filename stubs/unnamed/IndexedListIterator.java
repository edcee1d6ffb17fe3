/*
 * Stand-in for Guava's AbstractIndexedListIterator, as the leftover NestedIterator uses it: a
 * read-only list iterator over a ReadOnlyList by index.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class IndexedListIterator<E> extends ReadOnlyIterator<E> implements ListIterator<E> {
    private final ReadOnlyList<E> list;
    private int position;

    public IndexedListIterator(ReadOnlyList<E> list, int position) {
        if (position < 0 || position > list.size()) {
            throw new IndexOutOfBoundsException("index " + position + " of " + list.size());
        }
        this.list = list;
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        // Reads the list's size on every call, unlike Guava's AbstractIndexedListIterator, which
        // fixes the size when the iterator is made.
        return position < list.size();
    }

    @Override
    public E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(position++);
    }

    @Override
    public boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public E previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return list.get(--position);
    }

    @Override
    public int nextIndex() {
        return position;
    }

    @Override
    public int previousIndex() {
        return position - 1;
    }

    @Override
    public void set(E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(E element) {
        throw new UnsupportedOperationException();
    }
}
