/*
 * Stand-in for a library's immutable byte sequence, sought by the leftover ByteSearch: it holds an
 * Okio ByteString.
 */
package unnamed;

import okio.ByteString;

public final class ByteSequence {
    public final ByteString bytes;

    public ByteSequence(ByteString bytes) {
        this.bytes = bytes;
    }

    public int length() {
        return bytes.size();
    }
}
