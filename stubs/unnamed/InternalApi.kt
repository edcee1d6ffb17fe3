// Stand-in for a library marker annotation on declarations meant for the library's own use, used
// by the leftovers ReadOnlyULongArray, Internal, PackageEventLogger and ResourceHolder.
package unnamed

annotation class InternalApi
