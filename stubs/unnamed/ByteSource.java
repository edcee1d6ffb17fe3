// Stand-in for a media3 byte source as the leftover ByteStream implements it (closable, with a
// position, a size and an end-of-stream test).
package unnamed;

public interface ByteSource {
    void close();

    boolean isEndOfStream();

    long position();

    long size();
}
