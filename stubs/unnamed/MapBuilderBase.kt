// Stand-in for a Kotlin standard-library internal (a file-facade part that the map helpers
// extend; it adds no members), used by the leftover MapBuilder.
package unnamed

open class MapBuilderBase
