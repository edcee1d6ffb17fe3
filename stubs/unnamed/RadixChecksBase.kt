// Stand-in for a Kotlin standard-library internal (a file-facade part that the radix checks
// extend; it adds no members), used by the leftover RadixChecks.
package unnamed

open class RadixChecksBase
