// Stand-in for a Kotlin standard-library internal (a java.lang.reflect.ParameterizedType made from a
// raw class, its owner type and its type arguments), used by the leftover TypeNames.
package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedJavaType(
    private val rawType: Class<*>,
    private val ownerType: Type?,
    typeArguments: List<Type>
) : ParameterizedType {
    private val typeArguments: Array<Type> = typeArguments.toTypedArray()

    override fun getRawType(): Type = rawType

    override fun getOwnerType(): Type? = ownerType

    override fun getActualTypeArguments(): Array<Type> = typeArguments.clone()
}
