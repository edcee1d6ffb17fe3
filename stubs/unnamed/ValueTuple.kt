// Stand-in for a Kotlin standard-library marker annotation on the tuple classes, used by the
// leftover Triple.
package unnamed

annotation class ValueTuple
