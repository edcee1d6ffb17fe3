/*
 * Shared stateless comparator over PrioritizedItem, exposed as INSTANCE.
 */
package unnamed;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
    public static final PriorityComparator INSTANCE = new PriorityComparator();

    /**
     * Orders items by descending priority.
     */
    @Override
    public final int compare(Object first, Object second) {
        PrioritizedItem item2 = (PrioritizedItem) second;
        PrioritizedItem item1 = (PrioritizedItem) first;
        // For example, priorities 5 and 3 give 3 - 5 = -2, so the item with 5 sorts first.
        return item2.priority - item1.priority;
    }

    public PriorityComparator() {
    }
}
