/*
 * Implements the four ByteSource operations, each of which throws a NullPointerException when
 * called.
 */
package unnamed;

public class ByteStream implements ByteSource {
    @Override
    public final void close() {
        throw null;
    }

    @Override
    public final boolean isEndOfStream() {
        throw null;
    }

    @Override
    public final long position() {
        throw null;
    }

    @Override
    public final long size() {
        throw null;
    }
}
