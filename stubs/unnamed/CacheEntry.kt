/*
 * Stand-in for the cache entry of the leftover CachedProviderFactory: it holds a resolver, or null.
 */
package unnamed

class CacheEntry<T>(val value: Resolver<T>?)
