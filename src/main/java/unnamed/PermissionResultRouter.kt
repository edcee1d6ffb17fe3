package unnamed

import android.content.pm.PackageManager

/**
 * Permission answers that belong to the app itself rather than to the web page: request 2, the
 * foreground-service permission MainActivity asks for at start. It is consumed here (logged), so
 * the web page's chrome client never sees a request code it did not make.
 */
object PermissionResultRouter {
    private const val FOREGROUND_SERVICE_REQUEST = 2

    fun handle(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        if (requestCode != FOREGROUND_SERVICE_REQUEST) return false
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        AppLogger.info("[Permissions] Foreground service permission ${if (granted) "granted" else "denied"}")
        return true
    }
}
