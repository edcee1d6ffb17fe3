/*
 * Caches the factory's resolver per key class taken from the meta info.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

internal class CachedProviderFactory<T>(private val factory: (InjectionMetaInfo) -> Resolver<T>?) : ResolverFactory<T> {

    private val cache = ConcurrentHashMap<Class<*>, CacheEntry<T>>()

    override fun resolve(metaInfo: InjectionMetaInfo): Resolver<T>? {
        val key = metaInfo.asKey()
        // Null results are cached as well; in a race the factory may run twice, but putIfAbsent
        // keeps the first stored entry.
        val p = cache[key] ?: CacheEntry(factory(metaInfo)).let { p ->
            cache.putIfAbsent(key, p) ?: p
        }

        return p.value
    }
}
