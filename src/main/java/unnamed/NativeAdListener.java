/*
 * Load listener that ignores all event arguments and calls deliver on its result for every event.
 */
package unnamed;

final class NativeAdListener implements LoadListener {
   public final SettableResult result;

   public NativeAdListener(SettableResult result) {
      this.result = result;
   }

   @Override
   public final void onEvent(String first, int code, String second, boolean flag) {
      this.result.deliver();
   }
}
