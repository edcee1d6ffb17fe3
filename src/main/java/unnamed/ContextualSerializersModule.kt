/*
 * Answers serializer lookups from fixed maps and can copy its class, polymorphic and default
 * entries into a SerializerCollector through registerTo. Decoders come first from an exact name
 * match, then from the base class's default function; encoders come first from the value's runtime
 * class, then from the default provider. Default entries are stored as Any: the find methods skip
 * one that is not the expected function type, while the hard cast in registerTo fails on it.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

/**
 * Serializer registry backed by maps of registered serializers and default providers.
 */
class ContextualSerializersModule(
    @JvmField val classSerializers: Map<KClass<*>, SerializerProvider>,
    @JvmField val polymorphicSerializers: Map<KClass<*>, Map<KClass<*>, KSerializer<*>>>,
    @JvmField val defaultProviders: Map<KClass<*>, Any>,
    @JvmField val contextualProviders: Map<KClass<*>, Map<String, KSerializer<*>>>,
    @JvmField val defaultContextualProviders: Map<KClass<*>, Any>,
    @JvmField val hasSerializers: Boolean
) : SerializerRegistry() {
    /**
     * Each class entry is registered by its kind: a ready instance goes to registerSerializer, a
     * factory goes to registerFactory.
     */
    override fun registerTo(collector: SerializerCollector) {
        classSerializers.forEach { (forClass, provider) ->
            when (provider) {
                is SerializerProvider.Instance -> collector.registerSerializer(forClass, provider.instance)
                is SerializerProvider.Factory -> collector.registerFactory(forClass, provider.factory)
            }
        }
        // The nested map is flattened into one registerPolymorphic call per pair of base class and
        // concrete class.
        polymorphicSerializers.forEach { (baseClass, serializers) ->
            serializers.forEach { (actualClass, serializer) ->
                collector.registerPolymorphic(baseClass, actualClass, serializer)
            }
        }
        defaultProviders.forEach { (baseClass, provider) ->
            @Suppress("UNCHECKED_CAST")
            collector.registerDefaultFactory(baseClass, provider as (Any) -> SerializationStrategy<Any>?)
        }
        defaultContextualProviders.forEach { (baseClass, provider) ->
            @Suppress("UNCHECKED_CAST")
            collector.registerContextualFactory(baseClass, provider as (String?) -> DeserializationStrategy<*>?)
        }
    }

    override fun resolveSerializer(
        kClass: KClass<*>,
        typeArgumentsSerializers: List<KSerializer<*>>
    ): KSerializer<*>? {
        // An unregistered class yields null. A provider result that is not a KSerializer also
        // yields null instead of throwing.
        return classSerializers[kClass]?.create(typeArgumentsSerializers) as? KSerializer<*>
    }

    override fun hasSerializersFlag(): Boolean = hasSerializers

    override fun findPolymorphicDecoder(
        kClass: KClass<*>,
        serializedClassName: String?
    ): DeserializationStrategy<*>? {
        // Only an exact name match counts here; otherwise the base class's default function, if
        // there is one, receives the name.
        val registered = contextualProviders[kClass]?.get(serializedClassName) as? KSerializer<*>
        if (registered != null) return registered
        @Suppress("UNCHECKED_CAST")
        return (defaultContextualProviders[kClass] as? (String?) -> DeserializationStrategy<*>?)?.invoke(serializedClassName)
    }

    override fun findPolymorphicEncoder(kClass: KClass<*>, value: Any): SerializationStrategy<*>? {
        // A value that is not an instance of kClass gets no encoder, even if its own class is
        // registered.
        if (kClass.isInstance(value)) {
            // The lookup uses the value's exact runtime class, so a subclass of a registered class
            // does not match here.
            val registered = polymorphicSerializers[kClass]?.get(value::class) as? SerializationStrategy<*>
            if (registered != null) return registered
            @Suppress("UNCHECKED_CAST")
            val provider = defaultProviders[kClass] as? (Any) -> SerializationStrategy<*>?
            if (provider != null) return provider(value)
        }
        return null
    }
}
