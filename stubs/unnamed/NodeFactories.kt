// Stand-in for kotlinx.serialization's SerializersModule as the format copier uses it (the set of
// node factories a format builds with, which it hands to a validator; EMPTY holds none), used by
// the leftover DocumentCopier. The stand-in holds no factories, so it has nothing to hand over.
package unnamed

open class NodeFactories {
    open fun accept(validator: ConfigurationValidator) {}

    companion object {
        @JvmField
        val EMPTY = NodeFactories()
    }
}
