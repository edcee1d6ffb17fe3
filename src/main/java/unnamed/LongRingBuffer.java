package unnamed;

/**
 * Power-of-two ring of longs in which head indexes the oldest element and size counts the stored
 * ones.
 */
public final class LongRingBuffer {
    public long[] data;
    public int head;
    public int tail;
    public int size;
    public int mask;

    public final long poll() {
        int size = this.size;
        if (size == 0) {
            // The return after throwEmpty is reached only if that call returns; it then yields 0
            // with no change to the state.
            CollectionErrors.throwEmpty();
            return 0;
        }
        long[] data = this.data;
        int head = this.head;
        long value = data[head];
        // Wraps by masking. With mask 7 and head 7, the next head is (7 + 1) & 7 = 0.
        this.head = (head + 1) & mask;
        size--;
        this.size = size;
        return value;
    }
}
