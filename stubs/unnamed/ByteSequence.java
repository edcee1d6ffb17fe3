/*
 * Stand-in for a library's immutable byte sequence, sought by the leftover ByteSearch (and named,
 * by its EMPTY value, by the leftover ProtoMessage2): it holds an Okio ByteString.
 */
package unnamed;

import okio.ByteString;

public final class ByteSequence {
    public static final ByteSequence EMPTY = new ByteSequence(ByteString.EMPTY);

    public final ByteString bytes;

    public ByteSequence(ByteString bytes) {
        this.bytes = bytes;
    }

    public int length() {
        return bytes.size();
    }
}
