package io.fenteno.views.debug

import android.view.ViewGroup

/**
 * Shows the debug button (with its trash bin) over this view group when [enabled], and removes
 * them otherwise. An existing button only has its debug state updated.
 */
internal fun ViewGroup.attachOrDetachDebugButton(
    enabled: Boolean,
    debugModeEnabled: Boolean,
    debugDataProvider: () -> DebugData,
    onDebugModeChanged: (Boolean) -> Unit,
) {
    val existing = (0 until childCount).map { getChildAt(it) }
    val button = existing.filterIsInstance<DebugFabButton>().firstOrNull()
    if (!enabled) {
        existing.filter { it is DebugFabButton || it is DebugTrashBin }.forEach { removeView(it) }
        return
    }
    if (button != null) {
        button.updateDebugState(debugModeEnabled)
        return
    }
    val trashBin = DebugTrashBin(context)
    addView(trashBin)
    addView(DebugFabButton(context, trashBin, debugDataProvider, debugModeEnabled, onDebugModeChanged))
}
