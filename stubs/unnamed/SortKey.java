/*
 * Stand-in for a library's byte-string key, compared by ArrayOrderComparator: keys holds the bytes,
 * valueAt reads one and normalize turns a byte into its unsigned value.
 */
package unnamed;

public final class SortKey {
    public final byte[] keys;

    public SortKey(byte[] keys) {
        this.keys = keys;
    }

    public byte valueAt(int index) {
        return keys[index];
    }

    public static int normalize(byte value) {
        return value & 0xFF;
    }
}
