// Stand-in for a kotlinx.serialization marker annotation on the built-in primitive serializers,
// used by the leftover CharSerializer.
package unnamed

annotation class SerializerMarker
