package io.fenteno.ext

import android.app.Activity
import android.view.View

/** A message the SDK wants to show: its title and text; [onDismiss] is called once it goes away. */
interface PLYAlertMessage {
    val title: String?
    val message: String?

    fun onDismiss()
}

/**
 * Lets the host app show the SDK's alerts itself. [fallback] shows the SDK's own dialog instead.
 */
fun interface PLYUIHandler {
    fun onAlert(alert: PLYAlertMessage, view: View, activity: Activity, fallback: () -> Unit)
}
