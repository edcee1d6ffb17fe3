/*
 * Serializable offering that ties a plan and a reference to an optional offer id, encoded under
 * one-letter JSON keys.
 */
package io.fenteno.storage.userData

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("offerings")
data class PLYDynamicOffering(
    @SerialName("o")
    val offerId: String? = null,
    @SerialName("p")
    val planId: String,
    @SerialName("r")
    val reference: String
)
