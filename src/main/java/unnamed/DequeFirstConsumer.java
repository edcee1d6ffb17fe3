/*
 * Treats the head of a deque as an iterator and pops it only once that iterator is exhausted.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Objects;

class DequeFirstConsumer extends IteratorTraversal.Step<Object> {
    @Override
    public final Object consume(ArrayDeque arrayDeque) {
        // getFirst throws NoSuchElementException on an empty deque, and a head that is not an
        // Iterator fails the cast.
        Iterator first = (Iterator) arrayDeque.getFirst();
        if (first.hasNext()) {
            Objects.requireNonNull(first.next());
            // Any remaining element aborts the step.
            throw null;
        }
        // Only an exhausted iterator is removed, and null is returned.
        arrayDeque.removeFirst();
        return null;
    }
}
