package unnamed

import android.content.Intent

/**
 * Activity results that a part of the app asked for itself and waits for: it registers a handler
 * for its request code (the update flow, request 1026), and MainActivity.onActivityResult hands
 * the result here first. A handled result is consumed and not forwarded to the web page.
 */
object ActivityResultRouter {
    private val handlers = mutableMapOf<Int, (Int, Intent?) -> Unit>()

    @Synchronized
    fun register(requestCode: Int, handler: (Int, Intent?) -> Unit) {
        handlers[requestCode] = handler
    }

    @Synchronized
    fun unregister(requestCode: Int) {
        handlers.remove(requestCode)
    }

    fun handle(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val handler = synchronized(this) { handlers.remove(requestCode) } ?: return false
        handler(resultCode, data)
        return true
    }
}
