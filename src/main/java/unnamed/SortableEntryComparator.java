/*
 * Shared comparator that casts both arguments to SortableEntry and delegates to
 * SortableEntry.compare, so the ordering is whatever that method defines.
 */
package unnamed;

import java.util.Comparator;

final class SortableEntryComparator implements Comparator {
    public static final SortableEntryComparator INSTANCE = new SortableEntryComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        SortableEntry second = (SortableEntry) obj2;
        return SortableEntry.compare((SortableEntry) obj, second);
    }

    public SortableEntryComparator() {
    }
}
