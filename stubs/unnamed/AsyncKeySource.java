// Stand-in for a Play services ads internal: a signal source (fetch gives the future of its signal;
// getVersion its version), used by the leftover KeyedFetchTask.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncKeySource {
    ListenableFuture fetch();

    int getVersion();
}
