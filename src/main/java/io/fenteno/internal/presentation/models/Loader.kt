/*
 * Serializes under the "loader" tag and gives the component a default width and height of "12"
 * when its inherited style sets no size.
 */
package io.fenteno.internal.presentation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("loader")
class Loader : Component() {
    override fun defaultStyle(): Style {
        val style = super.defaultStyle()

        // Any one of these four size fields being set suppresses both defaults.
        if (style.width == null && style.maxWidth == null && style.height == null && style.maxHeight == null) {
            style.width = "12"
            style.height = "12"
        }

        return style
    }
}
