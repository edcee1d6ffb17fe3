/*
 * A type parameter base whose upper bounds are reported as null.
 */
package unnamed

class TypeParameterImpl : TypeParameterBase() {
    override fun getUpperBounds(): List<*>? = null
}
