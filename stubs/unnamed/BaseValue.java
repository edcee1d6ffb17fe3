/*
 * Stand-in for two library value bases that the leftovers name BaseValue: a script engine's value
 * (extended by NullValue, which overrides copy) and kotlinx.serialization-json's JsonPrimitive
 * (sealed there, so nothing outside the library can extend it; ValueWrapper overrides isFlagged,
 * whether the value is flagged as a string, and asString, its text).
 */
package unnamed;

public abstract class BaseValue {
    public BaseValue copy() {
        return this;
    }

    public boolean isFlagged() {
        return false;
    }

    public String asString() {
        return toString();
    }
}
