/*
 * Declares a documented marker annotation for classes that is kept in binaries but not visible to
 * reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
@MustBeDocumented
annotation class CacheableAnnotation
