package io.fenteno.managers

import android.content.res.Configuration
import io.fenteno.ext.presentation.PLYPresentationDisplayMode
import io.fenteno.internal.presentation.PresentationRegistry
import io.fenteno.models.PLYError
import io.fenteno.models.Presentation
import io.fenteno.models.presentation.PLYPresentationRequest
import io.fenteno.network.PLYApi
import io.fenteno.network.dto.toDomain
import io.fenteno.views.presentation.PLYThemeMode

/** Fetches presentations from the backend and keeps the one being set up. */
internal object PLYPresentationManager {

    /** The presentation being set up for display. */
    @Volatile
    private var currentPresentation: Presentation? = null

    /**
     * Dark mode follows the preview's theme of the presentation being set up, and otherwise the
     * device's night mode.
     */
    fun isDarkModeEnabled(): Boolean {
        when (currentPresentation?.previewInfo?.themeMode) {
            PLYThemeMode.DARK -> return true
            PLYThemeMode.LIGHT -> return false
            else -> {}
        }
        val uiMode = PLYManager.safeContext?.resources?.configuration?.uiMode ?: return false
        return uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Makes [request]'s presentation the one being set up. With [reset], what was kept of the
     * previous one is dropped; [presentation] is the presentation already resolved for it, if any.
     */
    @Suppress("UNUSED_PARAMETER")
    fun configureNewPresentation(request: PLYPresentationRequest, reset: Boolean, presentation: Presentation?) {
        if (reset || presentation != null) currentPresentation = presentation
    }

    /**
     * Fetches the presentation for [request] (configuring the SDK first when needed) and registers
     * it under its request id.
     */
    suspend fun getPresentation(request: PLYPresentationRequest, displayMode: PLYPresentationDisplayMode): Presentation {
        PLYManager.requireConfigured()
        val presentation = try {
            PLYApi.getPresentation(request).toDomain()
        } catch (e: IllegalStateException) {
            throw PLYError.Unknown(e)
        }
        PresentationRegistry.register(presentation)
        return presentation
    }
}
