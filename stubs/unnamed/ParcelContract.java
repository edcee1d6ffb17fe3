// Stand-in for the Play services safe-parcelable class annotation (a source-only marker), used by
// the leftover ImageSize.
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class ParcelContract {
    private ParcelContract() {
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE)
    public @interface ClassMarker {
    }
}
