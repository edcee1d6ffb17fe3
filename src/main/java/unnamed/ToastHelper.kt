/*
 * Shows a text as an Android toast for the given context and duration.
 */
package unnamed

import android.content.Context
import android.widget.Toast

object ToastHelper {

    @JvmStatic
    fun show(context: Context, text: CharSequence, duration: Int) {
        Toast.makeText(context, text, duration).show()
    }
}
