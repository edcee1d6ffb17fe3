// Stand-in for the futures helper of a future chain (Guava's Futures: an already completed or
// already failed future), used by the leftovers SessionUpdater, ViewFutureFunction, BannerLoader and
// KeyedFetchTask.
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

    public static <V> ListenableFuture<V> create(V value) {
        return Futures.immediateFuture(value);
    }

    public static <V> ListenableFuture<V> failed(Throwable error) {
        return Futures.immediateFailedFuture(error);
    }
}
