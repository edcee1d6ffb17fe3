/*
 * Spacer component, serialized as "spacer", that has both height and width once its style sets a
 * size.
 */
package io.fenteno.internal.presentation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("spacer")
internal class Spacer : Component() {

    override fun hasHeight() = super.hasHeight() || this.style().size != null

    override fun hasWidth() = super.hasWidth() || this.style().size != null
}
