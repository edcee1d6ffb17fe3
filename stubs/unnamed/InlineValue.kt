// Stand-in for a Kotlin standard-library marker annotation on classes that wrap a single value,
// used by the leftover ReadOnlyULongArray.
package unnamed

annotation class InlineValue
