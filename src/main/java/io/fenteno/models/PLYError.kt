package io.fenteno.models

import kotlinx.serialization.Serializable

/** An error the SDK reports to the host app. */
sealed class PLYError(message: String?, cause: Throwable? = null) : Exception(message, cause) {

    /** Anything not reported under a more precise kind. */
    class Unknown(cause: Throwable?) : PLYError(cause?.message, cause)

    /** A call was made before [io.fenteno.ext.Fenteno.start] configured the SDK. */
    class NotConfigured(reason: String) : PLYError(reason)

    /** The backend could not be reached, or its answer could not be read. */
    class Network(cause: Throwable) : PLYError(cause.message, cause)

    /** The backend refused the request with [statusCode] and the error body it sent. */
    class Api(val statusCode: Int, val apiError: PLYApiError?) :
        PLYError("Backend answered $statusCode: ${apiError?.message ?: apiError?.code ?: "no detail"}")
}

/** The error body the backend sends with a refused request. */
@Serializable
data class PLYApiError(
    val code: String? = null,
    val message: String? = null,
)
