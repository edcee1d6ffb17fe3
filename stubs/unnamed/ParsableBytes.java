// Stand-in for media3's ParsableByteArray (big-endian reads from a byte array at a position), used
// by the leftover BoxHeader, which fills its data and reads from it.
package unnamed;

public final class ParsableBytes {
    public byte[] data;
    private int position;

    public ParsableBytes(int length) {
        this.data = new byte[length];
    }

    public void setPosition(int position) {
        if (position < 0 || position > data.length) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + data.length);
        }
        this.position = position;
    }

    public int readInt() {
        int value = (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16
                | (data[position + 2] & 0xFF) << 8 | (data[position + 3] & 0xFF);
        position += 4;
        return value;
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }
}
