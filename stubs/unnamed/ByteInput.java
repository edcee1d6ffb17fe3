// Stand-in for media3's ExtractorInput as the leftover BoxHeader reads it: peekFully fills the
// given range with the next bytes without moving the read position.
package unnamed;

public interface ByteInput {
    void peekFully(byte[] target, int offset, int length);
}
