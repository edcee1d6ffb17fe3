/*
 * Result callback that only casts its argument. Anything other than a CallbackResult fails with
 * ClassCastException.
 */
package unnamed;

final class NoOpConsumer implements ResultCallback {
   @Override
   public final void onResult(Object o) {
      CallbackResult result = (CallbackResult) o;
   }

   public NoOpConsumer() {
   }
}
