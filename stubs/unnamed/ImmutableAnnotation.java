/*
 * Stand-in for a library's marker of immutable types, put on the leftovers Marker2 and
 * DisabledOutputStream.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface ImmutableAnnotation {
}
