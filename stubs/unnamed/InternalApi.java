/*
 * Stand-in for a library's marker of internal API, put on the leftover classes Internal,
 * ResourceHolder, PackageEventLogger and ReadOnlyULongArray.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface InternalApi {
}
