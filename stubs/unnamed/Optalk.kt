// Stand-in for a kotlinx.serialization-json marker annotation on its JSON literal class, used by
// the leftover ValueWrapper.
package unnamed

annotation class Optalk
