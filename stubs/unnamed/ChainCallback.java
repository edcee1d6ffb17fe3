// Stand-in for a step of a future chain (Guava's AsyncFunction: a value in, a future out), used by
// the leftovers SessionUpdater and ViewFutureFunction.
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;

public interface ChainCallback extends AsyncFunction<Object, Object> {
}
