/*
 * Serializable key/value attribute carrying a processing legal basis, which defaults to OPTIONAL
 * when not given.
 */
package io.fenteno.storage.userData

import io.fenteno.ext.PLYDataProcessingLegalBasis
import kotlinx.serialization.Serializable

@Serializable
data class PLYUserAttribute(
    val key: String,
    val value: PLYUserAttributeValue,
    val processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL
)
