// Stand-in for protobuf-lite's SmallSortedMap as its entries see it: once made immutable it
// refuses changes. Used by the leftover KeyValueEntry.
package unnamed;

public class SortedEntryMap {
    public boolean isImmutable;

    public void checkMutable() {
        if (isImmutable) {
            throw new UnsupportedOperationException();
        }
    }
}
