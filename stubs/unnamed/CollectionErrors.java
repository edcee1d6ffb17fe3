// Stand-in for media3's LongArrayQueue error on an empty queue, used by the leftover
// LongRingBuffer.
package unnamed;

import java.util.NoSuchElementException;

public final class CollectionErrors {
    private CollectionErrors() {}

    public static void throwEmpty() {
        throw new NoSuchElementException();
    }
}
