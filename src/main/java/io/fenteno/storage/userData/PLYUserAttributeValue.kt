/*
 * A sealed, serializable wrapper holds one user attribute value in one of ten shapes: string,
 * boolean, int, float, date text, instant text, or a list of strings, ints, floats or booleans.
 * Each subclass stores its value in a serializable form, and value() converts it on read, turning
 * lists into typed arrays and parsing instant text. type() maps each subclass to a
 * PLYUserAttributeType tag.
 */
package io.fenteno.storage.userData

import android.os.Build
import io.fenteno.internal.util.DateUtils
import java.time.Instant
import java.util.Date

@kotlinx.serialization.Serializable
sealed class PLYUserAttributeValue {

    @kotlinx.serialization.Serializable
    data class StringValue(val value: String): PLYUserAttributeValue() {
        override fun value(): String = value
    }
    @kotlinx.serialization.Serializable
    data class BooleanValue(val value: Boolean): PLYUserAttributeValue() {
        override fun value(): Boolean = value
    }
    @kotlinx.serialization.Serializable
    data class IntValue(val value: Int): PLYUserAttributeValue() {
        override fun value(): Int = value
    }
    @kotlinx.serialization.Serializable
    data class FloatValue(val value: Float): PLYUserAttributeValue() {
        override fun value(): Float = value
    }
    @kotlinx.serialization.Serializable
    data class DateValue(val value: String): PLYUserAttributeValue() {
        /**
         * The date stays a string for serialization; DateUtils builds the Date on each read, and
         * the return type allows null.
         */
        override fun value(): Date? = DateUtils.toDate(value)
    }
    @kotlinx.serialization.Serializable
    data class InstantValue(val value: String): PLYUserAttributeValue() {
        // Falls back to the raw string when parsing fails or java.time is unavailable
        override fun value(): Any {
            // Callers must check the result's class, since the same call can yield an Instant or a
            // String.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    Instant.parse(value)
                } catch (e: Exception) {
                    value
                }
            } else {
                value
            }
        }
    }
    @kotlinx.serialization.Serializable
    data class StringArrayValue(val value: List<String>): PLYUserAttributeValue() {
        /**
         * Each call builds a new array, so changing it leaves the stored list untouched.
         */
        override fun value(): Array<String> = value.toTypedArray()
    }
    @kotlinx.serialization.Serializable
    data class IntArrayValue(val value: List<Int>): PLYUserAttributeValue() {
        override fun value(): Array<Int> = value.toTypedArray()
    }
    @kotlinx.serialization.Serializable
    data class FloatArrayValue(val value: List<Float>): PLYUserAttributeValue() {
        override fun value(): Array<Float> = value.toTypedArray()
    }
    @kotlinx.serialization.Serializable
    data class BooleanArrayValue(val value: List<Boolean>): PLYUserAttributeValue() {
        override fun value(): Array<Boolean> = value.toTypedArray()
    }

    /**
     * Because the class is sealed, this when needs no else branch, and a new subclass without a
     * case here fails to compile.
     */
    fun type(): PLYUserAttributeType = when(this) {
        is StringValue -> PLYUserAttributeType.STRING
        is BooleanValue -> PLYUserAttributeType.BOOLEAN
        is IntValue -> PLYUserAttributeType.INT
        is FloatValue -> PLYUserAttributeType.FLOAT
        is DateValue -> PLYUserAttributeType.DATE
        is InstantValue -> PLYUserAttributeType.INSTANT
        is StringArrayValue -> PLYUserAttributeType.STRING_ARRAY
        is IntArrayValue -> PLYUserAttributeType.INT_ARRAY
        is FloatArrayValue -> PLYUserAttributeType.FLOAT_ARRAY
        is BooleanArrayValue -> PLYUserAttributeType.BOOLEAN_ARRAY
    }

    /**
     * Subclasses narrow the return type, but callers holding the base type see Any? and must cast.
     */
    abstract fun value(): Any?

}
