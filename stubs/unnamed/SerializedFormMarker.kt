// Stand-in for a Kotlin standard-library marker annotation on the serialized form of kotlin.uuid.Uuid,
// used by the leftover SerializedLongPair.
package unnamed

annotation class SerializedFormMarker
