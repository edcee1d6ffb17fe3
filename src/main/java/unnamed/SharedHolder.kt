/*
 * Singleton exposing one SharedResource, created once when the object first initializes.
 */
package unnamed

object SharedHolder {
    val instance = SharedResource()
}
