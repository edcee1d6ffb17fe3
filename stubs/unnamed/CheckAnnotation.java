/*
 * Stand-in for a library's checker annotation on types, put on the annotation type InternalMarker
 * and the leftover class DelimitedParser.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface CheckAnnotation {
}
