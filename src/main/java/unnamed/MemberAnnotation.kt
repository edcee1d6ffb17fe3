/*
 * Marker for functions and fields, stored in class files but not visible through reflection.
 */
package unnamed

@MarkerAnnotation
@MetaAnnotation
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
annotation class MemberAnnotation
