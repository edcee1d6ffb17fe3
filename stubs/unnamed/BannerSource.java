// Stand-in for a Play services ads internal: a source of a banner ad, used by the leftover
// BannerLoader.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface BannerSource {
    ListenableFuture fetchBanner();
}
