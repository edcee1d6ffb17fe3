/*
 * Stand-in for an item with a priority, ordered by the leftover PriorityComparator.
 */
package unnamed;

public final class PrioritizedItem {
    public final int priority;

    public PrioritizedItem(int priority) {
        this.priority = priority;
    }
}
