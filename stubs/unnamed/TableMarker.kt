// Stand-in for a Kotlin standard-library marker annotation on the hex-format lookup tables, used
// by the leftover HexCodec.
package unnamed

annotation class TableMarker
