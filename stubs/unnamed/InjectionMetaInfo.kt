/*
 * Stand-in for a DI library's injection request, resolved by the leftovers ResolverFactory and
 * CachedProviderFactory; it holds the requested class, which is its cache key.
 */
package unnamed

class InjectionMetaInfo(val type: Class<*>) {
    fun asKey(): Class<*> = type
}
