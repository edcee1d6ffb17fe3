/*
 * Error body of a redemption response; both fields fall back to null when absent.
 */
package io.fenteno.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RedemptionErrorBody(
    val error: PLYApiError? = null,
    @SerialName("email_hint")
    val emailHint: String? = null,
)
