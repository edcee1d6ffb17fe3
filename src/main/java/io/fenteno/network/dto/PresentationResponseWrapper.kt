/*
 * Serializable wrapper whose optional presentation defaults to null when absent.
 */
package io.fenteno.network.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class PresentationResponseWrapper(
    val presentation: PresentationResponse? = null,
)
