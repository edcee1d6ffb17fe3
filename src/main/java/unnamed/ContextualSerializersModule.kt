package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy as DecodingStrategy
import kotlinx.serialization.KSerializer as TypeSerializer
import kotlinx.serialization.SerializationStrategy as EncodingStrategy

/**
 * Serializer registry backed by maps of registered serializers and default providers.
 */
class ContextualSerializersModule(
    @JvmField val classSerializers: Map<KClass<*>, SerializerProvider>,
    @JvmField val polymorphicSerializers: Map<KClass<*>, Map<KClass<*>, TypeSerializer<*>>>,
    @JvmField val defaultProviders: Map<KClass<*>, Any>,
    @JvmField val contextualProviders: Map<KClass<*>, Map<String, TypeSerializer<*>>>,
    @JvmField val defaultContextualProviders: Map<KClass<*>, Any>,
    @JvmField val hasSerializers: Boolean
) : SerializerRegistry() {
    /**
     * Every map is pushed into the collector. Registration order follows each map's iteration
     * order.
     */
    override fun registerTo(collector: SerializerCollector) {
        classSerializers.forEach { (forClass, provider) ->
            when (provider) {
                is SerializerProvider.Instance -> collector.registerSerializer(forClass, provider.instance)
                is SerializerProvider.Factory -> collector.registerFactory(forClass, provider.factory)
            }
        }
        polymorphicSerializers.forEach { (baseClass, serializers) ->
            serializers.forEach { (actualClass, serializer) ->
                collector.registerPolymorphic(baseClass, actualClass, serializer)
            }
        }
        // The providers are held as Any. These casts do not check parameter or return types, so a
        // mismatch only surfaces when the provider is invoked.
        defaultProviders.forEach { (baseClass, provider) ->
            @Suppress("UNCHECKED_CAST")
            collector.registerDefaultFactory(baseClass, provider as (Any) -> EncodingStrategy<Any>?)
        }
        defaultContextualProviders.forEach { (baseClass, provider) ->
            @Suppress("UNCHECKED_CAST")
            collector.registerContextualFactory(baseClass, provider as (String?) -> DecodingStrategy<*>?)
        }
    }

    override fun resolveSerializer(
        kClass: KClass<*>,
        typeArgumentsSerializers: List<TypeSerializer<*>>
    ): TypeSerializer<*>? {
        // An unregistered class yields null. A provider result that is not a TypeSerializer also
        // yields null instead of throwing.
        return classSerializers[kClass]?.create(typeArgumentsSerializers) as? TypeSerializer<*>
    }

    override fun hasSerializersFlag(): Boolean = hasSerializers

    override fun findPolymorphicDecoder(
        kClass: KClass<*>,
        serializedClassName: String?
    ): DecodingStrategy<*>? {
        // An explicit registration for the serialized name wins over the default provider. A null
        // name only matches a null key.
        val registered = contextualProviders[kClass]?.get(serializedClassName) as? TypeSerializer<*>
        if (registered != null) return registered
        // The default provider receives the name, possibly null, and may itself return null.
        @Suppress("UNCHECKED_CAST")
        return (defaultContextualProviders[kClass] as? (String?) -> DecodingStrategy<*>?)?.invoke(serializedClassName)
    }

    override fun findPolymorphicEncoder(kClass: KClass<*>, value: Any): EncodingStrategy<*>? {
        // A value that is not an instance of kClass gets null without any map lookup.
        if (kClass.isInstance(value)) {
            // The lookup uses the exact runtime class, so a subclass of a registered class misses
            // here and falls through to the default provider.
            val registered = polymorphicSerializers[kClass]?.get(value::class) as? EncodingStrategy<*>
            if (registered != null) return registered
            @Suppress("UNCHECKED_CAST")
            val provider = defaultProviders[kClass] as? (Any) -> EncodingStrategy<*>?
            if (provider != null) return provider(value)
        }
        return null
    }
}
