/*
 * ListenableFuture subtype that adds no members to Guava's interface.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

interface TypedListenableFuture<V> extends ListenableFuture<V> {
}
