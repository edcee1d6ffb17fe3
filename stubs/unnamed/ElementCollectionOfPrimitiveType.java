/*
 * Stand-in for a library's annotation on types, put on the leftover interface Marker2.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface ElementCollectionOfPrimitiveType {
}
