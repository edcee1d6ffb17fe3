// Stand-in for a kotlinx.serialization internal (a contextual registration: a serializer instance,
// or a factory that builds one from the serializers of the type arguments), used by the leftover
// ContextualSerializersModule.
package unnamed

import kotlinx.serialization.KSerializer

sealed class SerializerProvider {
    abstract fun create(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>

    class Instance(@JvmField val instance: KSerializer<*>) : SerializerProvider() {
        override fun create(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> = instance
    }

    class Factory(@JvmField val factory: (List<KSerializer<*>>) -> KSerializer<*>) : SerializerProvider() {
        override fun create(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> =
            factory(typeArgumentsSerializers)
    }
}
