/*
 * Stand-in for an entry with a sort key, ordered by the leftover SortableEntryComparator.
 */
package unnamed;

public final class SortableEntry {
    public final long sortKey;

    public SortableEntry(long sortKey) {
        this.sortKey = sortKey;
    }

    public static int compare(SortableEntry first, SortableEntry second) {
        return Long.compare(first.sortKey, second.sortKey);
    }
}
