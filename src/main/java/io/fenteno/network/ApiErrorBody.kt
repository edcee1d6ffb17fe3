package io.fenteno.network

import io.fenteno.models.PLYApiError
import kotlinx.serialization.Serializable

/** The body of a refused request. */
@Serializable
internal data class ApiErrorBody(
    val error: PLYApiError? = null,
)
