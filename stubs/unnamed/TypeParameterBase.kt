// Stand-in for a Kotlin reflection internal (the base of a type parameter, which reports its
// upper bounds), used by the leftover TypeParameterImpl.
package unnamed

abstract class TypeParameterBase {
    abstract fun getUpperBounds(): List<*>?
}
