/*
 * Stand-in for Guava's forwarding FluentFuture, made by the leftover ListenableWrapper.wrap: it
 * completes as the wrapped future does and passes its cancellation on.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class ForwardingListenableWrapper extends ListenableWrapper {
    public ForwardingListenableWrapper(ListenableFuture future) {
        setFuture(future);
    }
}
