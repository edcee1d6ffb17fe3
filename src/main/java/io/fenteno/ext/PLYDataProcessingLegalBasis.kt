package io.fenteno.ext

import kotlinx.serialization.Serializable

/**
 * The legal basis a user attribute is stored under. OPTIONAL attributes need the user's consent
 * to Personalization; ESSENTIAL ones are kept whatever the user refused.
 */
@Serializable
enum class PLYDataProcessingLegalBasis {
    ESSENTIAL,
    OPTIONAL,
}
