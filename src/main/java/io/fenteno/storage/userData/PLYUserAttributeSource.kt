/*
 * Serializable two-value source enum; each encodes as its constant name.
 */
package io.fenteno.storage.userData

import kotlinx.serialization.Serializable

@Serializable
enum class PLYUserAttributeSource {
    FENTENO,
    CLIENT
}
