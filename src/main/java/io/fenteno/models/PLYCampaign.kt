package io.fenteno.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A campaign from the configuration. Dates are ISO 8601; a campaign runs between them, limited
 * by its exposure window and caps.
 */
@Serializable
data class PLYCampaign(
    @SerialName("public_id")
    val publicId: String,
    @SerialName("start_date")
    val startDate: String? = null,
    @SerialName("end_date")
    val endDate: String? = null,
    @SerialName("exposure_window")
    val exposureWindow: ExposureWindow? = null,
    @SerialName("impression_cap")
    val impressionCap: ImpressionCap? = null,
    @SerialName("frequency_cap")
    val frequencyCap: FrequencyCap? = null,
)
