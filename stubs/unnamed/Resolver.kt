/*
 * Stand-in for a DI library's resolver of one type, made by the leftover CachedProviderFactory.
 */
package unnamed

interface Resolver<T>
