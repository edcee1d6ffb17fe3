package io.fenteno.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A plan a presentation offers, by the plan's vendor id. */
@Serializable
@Parcelize
data class PLYPresentationPlan(
    @SerialName("plan_vendor_id")
    val planVendorId: String? = null,
) : Parcelable
