/*
 * Annotation for classes, fields, parameters and functions, kept in class files only.
 */
package unnamed

@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FUNCTION
)
@Retention(AnnotationRetention.BINARY)
public annotation class Preserved
