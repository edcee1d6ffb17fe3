/*
 * A runtime-retained, documented annotation for type uses and type parameters, meta-annotated with
 * QualifierMarker. It has no elements, so only its presence carries meaning.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@QualifierMarker
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeUseAnnotation2 {

}
