/*
 * Requests a banner from the wrapped AdManager and returns the started request's future. A
 * NullPointerException thrown while the request is created or started becomes a failed future
 * instead of propagating.
 */
package unnamed;

import android.os.Bundle;

import com.google.common.util.concurrent.ListenableFuture;

final class BannerLoader implements BannerSource {
  public final AdManager adapter;
  public BannerLoader(final AdManager adapter) {
    this.adapter = adapter;
  }

  @Override
  public ListenableFuture fetchBanner() {
    try {
      final Adapter ad =
        adapter.createRequest(
            adapter.requestParams, null, "BANNER", null, null, new Bundle());
      return ad.start();
    } catch (NullPointerException e) {
      return FutureFactory.failed(e);
    }
  }
}
