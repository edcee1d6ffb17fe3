/*
 * Memberless marker annotation, kept in class files but not at runtime.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(
  AnnotationTarget.CLASS,
  AnnotationTarget.FUNCTION,
  AnnotationTarget.VALUE_PARAMETER,
  AnnotationTarget.CONSTRUCTOR,
  AnnotationTarget.ANNOTATION_CLASS,
)
@MustBeDocumented
annotation class BuildMarkerAnnotation
