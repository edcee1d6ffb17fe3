package io.fenteno.common

import android.app.Activity
import android.app.AlertDialog
import io.fenteno.R
import io.fenteno.ext.PLYAlertMessage

/** True while the activity can still show windows: neither finishing nor destroyed. */
fun Activity.isLive(): Boolean = !isFinishing && !isDestroyed

/**
 * Shows [alert] in a stock dialog with one OK button. [onDismiss] runs once the dialog goes away,
 * whether by its button or, when [cancelable], by back or a tap outside.
 */
fun Activity.displayDialog(alert: PLYAlertMessage, cancelable: Boolean, onDismiss: () -> Unit): AlertDialog =
    AlertDialog.Builder(this)
        .setTitle(alert.title)
        .setMessage(alert.message)
        .setCancelable(cancelable)
        .setPositiveButton(R.string.ply_alert_ok) { dialog, _ -> dialog.dismiss() }
        .setOnDismissListener { onDismiss() }
        .show()
