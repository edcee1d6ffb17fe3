/*
 * Future base type that adapts any ListenableFuture to this class.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public class ListenableWrapper extends com.google.common.util.concurrent.AbstractFuture {
   public static ListenableWrapper wrap(ListenableFuture future) {
      // An existing wrapper is returned as is, so wrapping twice adds no second layer.
      if (future instanceof ListenableWrapper) {
         return (ListenableWrapper) future;
      }
      return new ForwardingListenableWrapper(future);
   }
}
