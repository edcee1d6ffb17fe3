// Stand-in for the Play services safe-parcelable class annotations (source-only markers), used by
// the leftovers ActivityTransition and BooleanFlagsParcelable.
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class ParcelAnnotations {
    private ParcelAnnotations() {
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE)
    public @interface ParcelableClass {
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE)
    public @interface ParcelableTag {
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE)
    public @interface ParcelClass {
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE)
    public @interface ParcelMarker {
    }
}
