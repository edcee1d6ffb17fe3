/*
 * Closeable byte source supporting range mapping, buffered reads, seeking, and size and position
 * queries.
 */
package unnamed;

import java.io.Closeable;
import java.nio.ByteBuffer;

public interface SeekableBuffer extends Closeable {
    ByteBuffer map(long offset, long length);

    int read(ByteBuffer dst);

    void seek(long offset);

    long size();

    long position();
}
