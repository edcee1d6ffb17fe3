// Stand-in for an internal-API marker annotation, used by the leftover PackageEventLogger.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface InternalApi {
}
