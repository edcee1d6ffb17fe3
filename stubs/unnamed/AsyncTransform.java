// Stand-in for a Play services ads internal: an asynchronous step (a value in, a future out), used
// by the leftover NativeAdRenderer.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncTransform {
    ListenableFuture apply(Object input);
}
