package io.fenteno.ext

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Where a purchase was made. */
@Serializable
enum class PLYEnvironment {
    @SerialName("production")
    PRODUCTION,

    @SerialName("sandbox")
    SANDBOX,
}
