/*
 * Annotation for value parameters, kept in class files but not visible at runtime.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.VALUE_PARAMETER)
@InternalJniApi
@TypeQualifierMarker
@AnalyzerHint
annotation class Nullable
