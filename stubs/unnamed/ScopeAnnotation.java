/*
 * Stand-in for a library's scope meta-annotation, put on the annotation type InternalMarker.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
public @interface ScopeAnnotation {
}
