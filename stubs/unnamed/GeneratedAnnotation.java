/*
 * Stand-in for a marker of generated code, put on the leftover DisabledOutputStream.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface GeneratedAnnotation {
}
