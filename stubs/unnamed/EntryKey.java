// Stand-in for protobuf-lite's FieldSet.FieldDescriptorLite as a SmallSortedMap key (keys are kept
// in their natural order), used by the leftover KeyValueEntry.
package unnamed;

public interface EntryKey extends Comparable<EntryKey> {
}
