/*
 * Serializable time unit with one constant, SECONDS, written as "seconds" in JSON.
 */
package io.fenteno.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ExposureUnit(val value: String) {
    @SerialName("seconds")
    SECONDS("seconds")
}
