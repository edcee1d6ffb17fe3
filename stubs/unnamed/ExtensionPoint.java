/*
 * Stand-in for a library's marker of extension points, put on the leftover interface SyncTarget.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface ExtensionPoint {
}
