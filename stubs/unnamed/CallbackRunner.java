// Stand-in for a Play services ads internal: the listener that hands a done future's value or
// failure to its callback (Guava's Futures.addCallback listener), used by the leftover
// FutureCallbackRegistrar.
package unnamed;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;

public final class CallbackRunner implements Runnable {
    public final ListenableFuture future;
    public final FutureCallback callback;

    public CallbackRunner(ListenableFuture future, FutureCallback callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value;
        try {
            value = Futures.getDone(future);
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(value);
    }
}
