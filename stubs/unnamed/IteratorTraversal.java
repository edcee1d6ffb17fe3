/*
 * Stand-in for Guava's traversal of a tree through a deque of iterators; the leftover
 * DequeFirstConsumer is one of its steps.
 */
package unnamed;

import java.util.ArrayDeque;

public final class IteratorTraversal {
    public abstract static class Step<N> {
        public abstract N consume(ArrayDeque deque);
    }
}
