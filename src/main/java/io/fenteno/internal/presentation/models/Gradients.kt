/*
 * Holds optional dark and light background gradients, and picks one by the presentation manager's
 * dark-mode flag.
 */
package io.fenteno.internal.presentation.models

import io.fenteno.managers.PLYPresentationManager
import kotlinx.serialization.Serializable

@Serializable
data class Gradients(
    val dark: BackgroundGradient? = null,
    val light: BackgroundGradient? = null
) {
    fun color() : BackgroundGradient? {
        return when (PLYPresentationManager.isDarkModeEnabled()) {
            // Dark mode falls back to the light gradient when dark is null. Light mode never uses
            // dark, so a null light gives null.
            true -> dark ?: light
            else -> light
        }
    }

}
