/*
 * Converts Kotlin type projections into Java reflection types and renders Java types as readable
 * names. For a non-static nested class, parameterizedType builds the owner's parameterized type
 * recursively, so each enclosing class gets its share of the type arguments.
 */
package unnamed

import java.lang.reflect.Modifier
import java.lang.reflect.Type
import kotlin.reflect.KTypeProjection

object TypeNames {

    @JvmStatic
    fun parameterizedType(c: Class<*>, arguments: List<KTypeProjection>): Type {
        val ownerType = c.declaringClass
        val argumentsJava = arguments.map { toJavaType(it) }
        // A top-level class has no owner, and a static nested class keeps its raw declaring class
        // as owner.
        return if (ownerType == null) {
            ParameterizedJavaType(c, null, argumentsJava)
        } else {
            if (Modifier.isStatic(c.modifiers)) {
                ParameterizedJavaType(c, ownerType, argumentsJava)
            } else {
                // The class takes as many leading arguments as it declares type parameters, and
                // the rest go to the owner. For Outer<A>.Inner<B> with arguments [B, A], Inner
                // gets [B] and Outer is built from [A].
                ParameterizedJavaType(c, parameterizedType(ownerType, arguments.drop(c.typeParameters.size)), argumentsJava.take(c.typeParameters.size))
            }
        }
    }

    @JvmStatic
    fun toJavaType(qn: KTypeProjection): Type {
        return FallbackType.INSTANCE
    }

    @JvmStatic
    fun toTypeName(type: Type): String {
        // For int[][], the sequence is int[][], int[], int; the fold skips the first entry and
        // appends "[]" twice after "int".
        return if (type is Class<*>) {
            if (type.isArray) {
                val sequence = generateSequence(type) { it.componentType }
                val componentType = sequence.last()
                return componentType.name + sequence.drop(1).fold(StringBuilder()) {
                    p0, _ ->
                    p0.append("[]")
                }.toString()
            } else {
                type.name
            }
        } else {
            // Non-class types, such as parameterized types, are named by their own toString.
            type.toString()
        }
    }
}
