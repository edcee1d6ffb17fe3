package io.fenteno.models

import io.fenteno.ext.PLYEnvironment
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A subscription of the user, as the store reported it. */
@Serializable
data class PLYSubscriptionData(
    val data: PLYSubscription,
)

@Serializable
data class PLYSubscription(
    @SerialName("plan_vendor_id")
    val planVendorId: String? = null,
    val environment: PLYEnvironment = PLYEnvironment.PRODUCTION,
)
