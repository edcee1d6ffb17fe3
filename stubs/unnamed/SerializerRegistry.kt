// Stand-in for kotlinx.serialization's SerializersModule (sealed there, so nothing outside the
// library can extend it): a registry that hands its registrations to a collector and looks up
// serializers by class, used by the leftovers ContextualSerializersModule and StringValueWriter.
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

abstract class SerializerRegistry {
    abstract fun registerTo(collector: SerializerCollector)

    abstract fun resolveSerializer(kClass: KClass<*>, typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>?

    abstract fun hasSerializersFlag(): Boolean

    abstract fun findPolymorphicDecoder(kClass: KClass<*>, serializedClassName: String?): DeserializationStrategy<*>?

    abstract fun findPolymorphicEncoder(kClass: KClass<*>, value: Any): SerializationStrategy<*>?
}
