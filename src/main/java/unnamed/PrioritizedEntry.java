/*
 * Pairs a payload with an int priority and orders entries by ascending priority alone, so the
 * payload plays no part in comparisons.
 */
package unnamed;

final class PrioritizedEntry implements Comparable {
    public final int priority;
    public final EntryPayload payload;

    public PrioritizedEntry(int priority, EntryPayload payload) {
        this.priority = priority;
        this.payload = payload;
    }

    @Override
    public final int compareTo(Object o) {
        return Integer.compare(this.priority, ((PrioritizedEntry) o).priority);
    }
}
