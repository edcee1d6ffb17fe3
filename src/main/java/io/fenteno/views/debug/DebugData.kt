/*
 * Holds the SDK version, the user ids and the loaded presentation. Any field may be null.
 */
package io.fenteno.views.debug

import io.fenteno.ext.presentation.PLYPresentationBase

data class DebugData(
    val sdkVersion: String?,
    val userId: String?,
    val anonymousId: String?,
    val presentation: PLYPresentationBase.Loaded?
)
