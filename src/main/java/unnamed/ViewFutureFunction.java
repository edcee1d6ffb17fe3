/*
 * Chain callback that ignores its input, runs ViewOperations.perform with the captured owner
 * environment, view and clock value, and returns the result wrapped through
 * FutureFactory.immediate.
 */
package unnamed;

import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

final class ViewFutureFunction implements ChainCallback {
  public final ViewFutureOwner owner;
  public final View view;
  public final ClockValue context;

  public ViewFutureFunction(ViewFutureOwner owner, View view, ClockValue context) {
    this.owner = owner;
    this.view = view;
    this.context = context;
  }

  @Override
  public final ListenableFuture apply(Object input) {
    ClockValue currentContext = context;
    // perform runs inside apply before wrapping, so an exception it throws leaves apply directly
    // instead of being carried by the returned future.
    return FutureFactory.immediate(
        ViewOperations.perform(owner.environment, view, currentContext));
  }
}
