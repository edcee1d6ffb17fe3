/*
 * Builds an asynchronous ad-loading chain. It starts from a primary load, or from an immediate
 * zzehp failure when the URL is unsupported, then applies ResultMapper and then the caller's
 * ChainCallback. A final catching stage hands zzehp failures to FallbackFunction, which gets the
 * override source. Every stage runs on the executor field; fallbackSource and configSource are
 * only stored here.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzehp;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

/**
 * This class runs a chain of tasks for a particular ad request.
 */
public final class AdFetchChain {
  // Threading service.
  public final ClockSource executor;
  public final FallbackSource fallbackSource;
  public final ConfigSource configSource;

  public AdFetchChain(
      final ClockSource executor,
      final FallbackSource fallbackSource,
      final ConfigSource configSource) {
    this.executor = executor;
    this.fallbackSource = fallbackSource;
    this.configSource = configSource;
  }

  public final ListenableWrapper fetchWithFallback(
      final AdRequest adRequest,
      final AdSource adSource,
      final AdSource overrideAdSource,
      final ChainCallback webViewConstructor) {
    final String url = adRequest.url;
    final UrlHelper urlHelper = AdServices.instance.urlHelper;
    // Initiate the ad request.
    ListenableFuture initialTask;
    // An unsupported URL skips the primary load entirely and starts from an already failed future
    // carrying zzehp, the exception type the last stage catches.
    if (UrlHelper.isUnsupported(url)) {
      initialTask =
          FutureFactory.failed(
              new zzehp(
                  1));
    } else {
      // ExecutionException failures from the primary load are passed through ErrorMapper.INSTANCE
      // instead of propagating unchanged.
      initialTask =
          FutureFactory.catching(
              adSource.load(adRequest),
              ExecutionException.class,
              ErrorMapper.INSTANCE,
              executor);
    }

      ListenableWrapper adTask = ListenableWrapper.wrap(initialTask);

      // The casts to ListenableWrapper here and below rely on FutureFactory returning that type;
      // otherwise they throw ClassCastException.
      adTask =
          (ListenableWrapper) FutureFactory.transform(
              adTask,
              ResultMapper.INSTANCE,
              executor);

      // The callback is applied after ResultMapper, so it receives ResultMapper's output rather
      // than the raw load result.
      adTask =
          (ListenableWrapper) FutureFactory.transform(
              adTask,
              webViewConstructor,
              executor);

      // On failure, fall back to the override source.
      adTask =
          (ListenableWrapper) FutureFactory.catching(
              adTask,
              zzehp.class,
              new FallbackFunction(
                  this, overrideAdSource, adRequest, webViewConstructor),
              executor);

      return adTask;
  }
}
