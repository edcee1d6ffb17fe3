package io.fenteno.network.dto

import io.fenteno.models.PLYCampaign
import io.fenteno.models.PLYPlan
import io.fenteno.models.PLYTrigger
import io.fenteno.network.NetworkLimitationInterceptor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SDK configuration the backend answers at start: the plans sold, the campaign triggers and
 * campaigns, and settings. Absent settings keep the defaults below.
 */
@Serializable
internal data class ConfigurationResponse(
    val plans: List<PLYPlan> = emptyList(),
    val triggers: List<PLYTrigger> = emptyList(),
    val campaigns: List<PLYCampaign> = emptyList(),
    @SerialName("request_limitation_threshold")
    val requestLimitationThreshold: Double = NetworkLimitationInterceptor.DEFAULT_REQUEST_THRESHOLD,
    @SerialName("presentation_debug_feature_enabled")
    val presentationDebugFeatureEnabled: Boolean = false,
    @SerialName("offering_max_number")
    val offeringMaxNumber: Int = 10,
    @SerialName("network_timeout")
    val networkTimeOut: Long = 30,
)
