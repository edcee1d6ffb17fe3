// Stand-in for a Kotlin standard-library internal (a file-facade part that the comparison helpers
// extend; it adds no members), used by the leftover Comparators.
package unnamed

open class ComparatorsBase
