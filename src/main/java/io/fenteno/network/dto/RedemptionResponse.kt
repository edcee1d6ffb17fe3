package io.fenteno.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The backend's answer to a redeemed promo code: the plan it gives, when it names one. */
@Serializable
internal data class RedemptionResponse(
    @SerialName("plan_vendor_id")
    val planVendorId: String? = null,
)
