// Stand-in for a non-null annotation (a source-only marker), used by the leftover BooleanFlagsParcelable.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NonNullMarker {
}
