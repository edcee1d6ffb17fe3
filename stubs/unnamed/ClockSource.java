/*
 * Stand-in for a Play services ads copy of Guava's listening executor service (submit methods that
 * return a ListenableFuture), implemented by the leftover CloseableExecutorService.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public interface ClockSource extends ExecutorService {
    ListenableFuture submitWithResult(Runnable runnable, Object result);

    ListenableFuture submitCallable(Callable callable);

    ListenableFuture submitRunnable(Runnable runnable);
}
