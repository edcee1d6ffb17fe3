// Stand-in for a Play services ads internal: a mediation ad request, started for its result, used
// by the leftover BannerLoader.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface Adapter {
    ListenableFuture start();
}
