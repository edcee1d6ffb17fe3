/*
 * Stand-in for Guava's ImmutableList (its constructor is package-private), extended by the leftover
 * ImmutableSubList: a list that can't be changed and tells whether it is a view of a larger array.
 */
package unnamed;

import java.util.AbstractList;

public abstract class IndexedImmutableList<E> extends AbstractList<E> {
    public abstract boolean isPartialView();
}
