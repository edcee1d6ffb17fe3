/*
 * Stand-in for a meta-annotation read by code analyzers, put on the annotation class Nullable.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
public @interface AnalyzerHint {
}
