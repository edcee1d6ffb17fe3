/*
 * Declares a marker annotation for functions and constructors that is kept in binaries but not
 * visible to reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class CallableAnnotation
