/*
 * Holds one user's attribute list plus string-keyed maps of offerings, screens, placements, A/B
 * tests and campaigns as a single serializable record.
 */
package io.fenteno.storage.userData

import kotlinx.serialization.Serializable

/**
 * Each collection defaults to empty and is mutable, so fields absent when decoding become empty
 * and can be filled in place.
 */
@Serializable
data class PLYUserData(
    val userAttributes: MutableList<PLYUserAttribute> = mutableListOf(),
    val offerings: MutableMap<String, PLYDynamicOffering> = mutableMapOf(),
    val screens: MutableMap<String, PLYScreenEntity> = mutableMapOf(),
    val placements: MutableMap<String, PLYPlacementEntity> = mutableMapOf(),
    val abTests: MutableMap<String, PLYABTestEntity> = mutableMapOf(),
    val campaigns: MutableMap<String, PLYCampaignEntity> = mutableMapOf(),
)
