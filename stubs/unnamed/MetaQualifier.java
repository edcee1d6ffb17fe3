/*
 * Stand-in for a type-qualifier meta-annotation, put on the annotation types TypeUseAnnotation3
 * and TypeUseMarker.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
public @interface MetaQualifier {
}
