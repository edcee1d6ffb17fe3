/*
 * PointMapper subclass that overrides the mapping from x and y floats to a PointF.
 */
package unnamed;

import android.graphics.PointF;

public final class PointProvider extends PointMapper {
   @Override
   public final PointF map(float x, float y) {
      throw null;
   }
}
