// Stand-in for kotlinx.serialization's SerializersModuleCollector under the names the registry
// calls (the receiver of a registry's registrations), used by the leftover
// ContextualSerializersModule.
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

interface SerializerCollector {
    fun registerSerializer(kClass: KClass<*>, serializer: KSerializer<*>)

    fun registerFactory(kClass: KClass<*>, factory: (List<KSerializer<*>>) -> KSerializer<*>)

    fun registerPolymorphic(baseClass: KClass<*>, actualClass: KClass<*>, serializer: KSerializer<*>)

    fun registerDefaultFactory(baseClass: KClass<*>, provider: (Any) -> SerializationStrategy<Any>?)

    fun registerContextualFactory(baseClass: KClass<*>, provider: (String?) -> DeserializationStrategy<*>?)
}
