/*
 * Lists the select kinds, each encoded in JSON by its lowercase name.
 */
package io.fenteno.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SelectType {
    @SerialName("radio")
    RADIO,
    @SerialName("unique")
    UNIQUE,
    @SerialName("multiple")
    MULTIPLE
}
