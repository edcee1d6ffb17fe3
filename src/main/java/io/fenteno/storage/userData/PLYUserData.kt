package io.fenteno.storage.userData

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so stored data missing a field still decodes with that field empty.
 */
@Serializable
internal data class PLYUserData(
    val userAttributes: List<PLYUserAttribute> = mutableListOf(),
    val offerings: Map<String, PLYDynamicOffering> = mutableMapOf(),
    val screens: MutableMap<String, PLYScreenEntity> = mutableMapOf(),
    val placements: Map<String, PLYPlacementEntity> = mutableMapOf(),
    val abTests: Map<String, PLYABTestEntity> = mutableMapOf(),
    val campaigns: Map<String, PLYCampaignEntity> = mutableMapOf(),
)
