// Stand-in for a non-null annotation (a source-only marker), used by the leftovers ActivityTransition and ImageSize.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NonNullValue {
}
