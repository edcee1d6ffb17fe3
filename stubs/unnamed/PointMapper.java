// Stand-in for CameraX's MeteringPointFactory as the leftover PointProvider extends it (maps a
// point of the view to one of the sensor).
package unnamed;

import android.graphics.PointF;

public abstract class PointMapper {
    public abstract PointF map(float x, float y);
}
