/*
 * Marker annotation for classes, kept in class files but not at runtime.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
@km7
@xz8
public annotation class ApiMarker
