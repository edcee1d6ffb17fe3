/*
 * Declares a class-level marker annotation kept in compiled output but not visible to reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS) annotation class TypeMarker {

}
