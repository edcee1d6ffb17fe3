/*
 * Stand-in for an obfuscated meta-annotation (named xz8 in the shrunk build) put on the annotation
 * classes ApiMarker and MarkerAnnotation; it carries no values.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
public @interface xz8 {
}
