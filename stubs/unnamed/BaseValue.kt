// Stand-in for kotlinx.serialization-json's JsonPrimitive under the names the leftovers use (sealed
// there, so nothing outside the library can extend it): a primitive value, whether it is flagged as
// a string, and its text, used by the leftover ValueWrapper.
package unnamed

abstract class BaseValue {
    abstract fun isFlagged(): Boolean

    abstract fun asString(): String
}
