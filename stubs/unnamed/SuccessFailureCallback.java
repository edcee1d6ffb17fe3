// Stand-in for a Play services ads internal: a callback of a future's success or failure (Guava's
// FutureCallback), used by the leftover UriListCallback.
package unnamed;

import com.google.common.util.concurrent.FutureCallback;

public interface SuccessFailureCallback extends FutureCallback<Object> {
}
