/*
 * Set in which each of size, iterator and contains throws NullPointerException when called.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

class ThrowingSetView extends AbstractSet<Object> {
    @Override
    public final int size() {
        throw null;
    }

    @Override
    public final Iterator iterator() {
        throw null;
    }

    @Override
    public final boolean contains(Object obj) {
        throw null;
    }
}
