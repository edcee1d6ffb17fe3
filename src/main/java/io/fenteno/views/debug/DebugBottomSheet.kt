/*
 * Builds a bottom sheet in code: a vertical list of labelled values and a switch for debug mode.
 * setup stores the data, the initial switch state and the callback in plain fields. onCreateView
 * reads those fields only when it builds the view, so calling setup after the sheet is shown does
 * not refresh it. A missing value shows as "-".
 */
package io.fenteno.views.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The debug sheet: the SDK version, the user ids, the shown presentation and the debug toggle. */
class DebugBottomSheet : BottomSheetDialogFragment() {

    /**
     * Stays null until setup runs; every row then shows "-".
     */
    private var data: DebugData? = null
    private var debugEnabled = false
    private var onToggle: (Boolean) -> Unit = {}

    fun setup(data: DebugData, enabled: Boolean, onToggle: (Boolean) -> Unit) {
        this.data = data
        this.debugEnabled = enabled
        this.onToggle = onToggle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Converts 16 dp to pixels, so a density of 2.0 gives 32 px of padding on every side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            // Reads the property once into a local, so every row uses the same snapshot.
            val data = data
            listOf(
                "SDK version" to data?.sdkVersion,
                "User id" to data?.userId,
                "Anonymous id" to data?.anonymousId,
                "Presentation" to data?.presentation?.screenId,
                "Placement" to data?.presentation?.placementId,
            ).forEach { (label, value) ->
                addView(TextView(context).apply { text = "$label: ${value ?: "-"}" })
            }
            addView(SwitchCompat(context).apply {
                text = "Debug mode"
                isChecked = debugEnabled
                // Stores the new state before calling the callback, so debugEnabled matches what
                // was last reported.
                setOnCheckedChangeListener { _, checked ->
                    debugEnabled = checked
                    onToggle(checked)
                }
            })
        }
    }
}
