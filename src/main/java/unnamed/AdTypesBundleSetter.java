/*
 * Stores a list of ad types and writes it into a Bundle under the "ad_types" key when accept is
 * called with that Bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

final class AdTypesBundleSetter implements ObjectConsumer {
   public final ArrayList adTypes;

   public AdTypesBundleSetter(ArrayList adTypes) {
      this.adTypes = adTypes;
   }

   @Override
   public final void accept(Object o) {
      Bundle bundle = (Bundle) o;
      // The list itself is handed to the Bundle, so later changes to adTypes can still show up
      // through the Bundle.
      bundle.putStringArrayList("ad_types", this.adTypes);
   }
}
