/*
 * Parsed header made of an int size and a long timestamp.
 */
package unnamed;

final class BoxHeader {

    public final int size;
    public final long timestamp;

    public BoxHeader(int size, long timestamp) {
        this.size = size;
        this.timestamp = timestamp;
    }

    /**
     * Peeks 8 bytes into scratch.data, rewinds scratch to 0, then reads a 4-byte signed size and a
     * 4-byte unsigned value; scratch.data must hold at least 8 bytes.
     */
    public static BoxHeader parse(ByteInput input, ParsableBytes scratch) {
        input.peekFully(scratch.data, 0, 8);
        scratch.setPosition(0);
        int size = scratch.readInt();
        long timestamp = scratch.readUnsignedInt();
        return new BoxHeader(size, timestamp);
    }

}
