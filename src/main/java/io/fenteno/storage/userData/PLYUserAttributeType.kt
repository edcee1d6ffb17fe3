/*
 * Serializable enum of attribute value types, encoded by SerialName tags instead of constant
 * names.
 */
package io.fenteno.storage.userData

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PLYUserAttributeType {
    @SerialName("string")
    STRING,

    @SerialName("bool")
    BOOLEAN,

    @SerialName("int")
    INT,

    @SerialName("float")
    FLOAT,

    @SerialName("date")
    DATE,

    @SerialName("instant")
    INSTANT,

    /**
     * Array tags are array_ plus the element's scalar tag.
     */
    @SerialName("array_string")
    STRING_ARRAY,

    @SerialName("array_int")
    INT_ARRAY,

    @SerialName("array_float")
    FLOAT_ARRAY,

    @SerialName("array_bool")
    BOOLEAN_ARRAY
}
