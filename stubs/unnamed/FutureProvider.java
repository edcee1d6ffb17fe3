// Stand-in for a Play services ads internal: a provider of a future, used by the leftover
// FutureConverter.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureProvider {
    ListenableFuture provide();
}
