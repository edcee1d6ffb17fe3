/*
 * Record linking a step to the step before it, with snake_case JSON keys such as from_step_id, and
 * Parcelable so it can pass between Android components; every field is nullable.
 */
package io.fenteno.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Flow(
    val id: String? = null,
    @SerialName("step_id") val stepId: String? = null,
    @SerialName("from_step_id") val fromStepId: String? = null,
    @SerialName("vendor_id") val vendorId: String? = null,
    val version: String? = null,
) : Parcelable
