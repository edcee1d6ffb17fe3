// Stand-in for a step of a future chain (Guava's AsyncFunction: a value in, a future out), used by
// the leftovers SessionUpdater and ViewFutureFunction (which name the step apply) and FutureConverter
// (which names it getFuture); each of the two names answers through the other.
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public interface ChainCallback extends AsyncFunction<Object, Object> {
    @Override
    default ListenableFuture<Object> apply(Object input) {
        return getFuture(input);
    }

    default ListenableFuture getFuture(Object input) {
        return apply(input);
    }
}
