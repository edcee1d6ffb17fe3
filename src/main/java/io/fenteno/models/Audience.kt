/*
 * Serializable audience reference whose nullable fields decode to null when their JSON keys,
 * including public_id, are absent.
 */
package io.fenteno.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Audience(val id: String? = null, @SerialName("public_id") val publicId: String? = null)
