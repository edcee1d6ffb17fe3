// Stand-in for the futures helper of a future chain (Guava's Futures: an already completed
// future), used by the leftovers SessionUpdater and ViewFutureFunction.
package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class FutureFactory {
    private FutureFactory() {
    }

    public static <V> ListenableFuture<V> immediateFuture(V value) {
        return Futures.immediateFuture(value);
    }

    public static <V> ListenableFuture<V> immediate(V value) {
        return Futures.immediateFuture(value);
    }
}
