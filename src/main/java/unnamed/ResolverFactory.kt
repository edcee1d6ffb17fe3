/*
 * Contract that maps InjectionMetaInfo to a Resolver of T, allowing null.
 */
package unnamed

interface ResolverFactory<T> {
    companion object
    fun resolve(metaInfo: InjectionMetaInfo): Resolver<T>?
}
