/*
 * Stand-in for the comparator of the leftover ByteArrayPool: it orders byte arrays by length.
 */
package unnamed;

import java.util.Comparator;

public final class BufferLengthComparator implements Comparator<byte[]> {
    @Override
    public int compare(byte[] first, byte[] second) {
        return first.length - second.length;
    }
}
