/*
 * Sets a dialog fragment's window to a percentage of the full display width, with wrap-content
 * height. For example, 90 on a 1080 px display gives 972 px.
 */
package io.fenteno.views.web_checkout

import android.content.res.Resources
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

fun DialogFragment.setWidthPercent(percentage: Int) {
    val percent = percentage.toFloat() / 100
    val dm: DisplayMetrics = Resources.getSystem().getDisplayMetrics()
    val rect = Rect(0, 0, dm.widthPixels, dm.heightPixels)
    val percentWidth: Float = rect.width() * percent
    // Does nothing when there is no dialog or window yet.
    dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}
