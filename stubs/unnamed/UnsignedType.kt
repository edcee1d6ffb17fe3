// Stand-in for a Kotlin standard-library marker annotation on the unsigned array types, used by the
// leftover ReadOnlyULongArray.
package unnamed

annotation class UnsignedType
