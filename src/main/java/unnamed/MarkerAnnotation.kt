/*
 * A marker annotation for functions and annotation classes, kept in binaries but not visible to
 * reflection.
 */
package unnamed

@a22
@Retention(value = AnnotationRetention.BINARY)
@Target(allowedTargets = [AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS])
@km7
@xz8
annotation class MarkerAnnotation(
)
