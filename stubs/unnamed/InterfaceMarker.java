/*
 * Stand-in for a library's marker annotation for interfaces, put on the leftover ExperimentalMarker.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface InterfaceMarker {
}
