/*
 * Separator component, serialized as "separator", whose style thickness gives it both a height and
 * a width.
 */
package io.fenteno.internal.presentation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("separator")
internal data class Separator(
    @SerialName("is_horizontal")
    val isHorizontal: Boolean? = null
) : Component() {

    /**
     * isHorizontal is not consulted here.
     */
    override fun hasHeight() = super.hasHeight() || this.style().thickness != null

    override fun hasWidth() = super.hasWidth() || this.style().thickness != null
}
