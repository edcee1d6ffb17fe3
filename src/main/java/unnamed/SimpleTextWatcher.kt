package unnamed

import android.text.Editable
import android.text.TextWatcher

/**
 * [TextWatcher] that only reacts after the text has changed.
 */
class SimpleTextWatcher : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        throw NullPointerException()
    }

    /**
     * Only afterTextChanged has a body. This callback and onTextChanged do nothing.
     */
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
