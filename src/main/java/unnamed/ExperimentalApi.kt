/*
 * Documented annotation, kept in the binary, with a nested Marker class.
 */
package unnamed

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalApi {
    class Marker
}
