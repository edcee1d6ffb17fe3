/*
 * Element-free annotation, retained at runtime and listed in the generated Javadoc of annotated
 * elements.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@MetaAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface DocumentedMarker {
}
