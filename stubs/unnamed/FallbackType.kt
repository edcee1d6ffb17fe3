// Stand-in for a Kotlin standard-library internal (the one Java type that a type projection maps to
// when nothing more exact is known), used by the leftover TypeNames.
package unnamed

import java.lang.reflect.Type

class FallbackType private constructor() : Type {
    override fun getTypeName(): String = "?"

    override fun toString(): String = typeName

    companion object {
        @JvmField
        val INSTANCE = FallbackType()
    }
}
