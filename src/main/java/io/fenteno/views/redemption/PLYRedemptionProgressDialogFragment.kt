/*
 * Shows a progress dialog whose title and message travel in the fragment arguments. newInstance
 * stores them in a Bundle, onCreateView reads them back into two text views, and onResume sizes
 * the window to 90% of the screen width. Because the text lives in arguments, it survives fragment
 * recreation.
 */
package io.fenteno.views.redemption

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import io.fenteno.R
import io.fenteno.views.web_checkout.setWidthPercent

/**
 * Non-dismissible progress dialog shown while a code redemption is in progress.
 *
 * Follows the look and feel of [io.fenteno.views.web_checkout.PLYWebCheckoutDialogFragment].
 */
internal class PLYRedemptionProgressDialogFragment : DialogFragment() {
    companion object {
        const val TAG = "PLYRedemptionProgressDialog"
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"

        fun newInstance(title: String, message: String): PLYRedemptionProgressDialogFragment {
            return PLYRedemptionProgressDialogFragment().apply {
                // Arguments are used because the framework recreates fragments through the no-arg
                // constructor.
                arguments =
                    Bundle().apply {
                        putString(ARG_TITLE, title)
                        putString(ARG_MESSAGE, message)
                    }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Non-dismissible by the user.
        setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Cancelability is also set on the Dialog, and outside touches are ignored, so neither a
        // back press nor a tap outside closes it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.ply_redemption_progress_dialog_fragment, container, false)
        // A missing Bundle or key shows empty text instead of failing.
        val args = arguments
        view.findViewById<TextView>(R.id.redemption_progress_title).text =
            args?.getString(ARG_TITLE) ?: ""
        view.findViewById<TextView>(R.id.redemption_progress_message).text =
            args?.getString(ARG_MESSAGE) ?: ""
        return view
    }

    override fun onResume() {
        // Runs once the dialog window exists and replaces the MATCH_PARENT width from
        // onCreateDialog with 90% of the display width.
        setWidthPercent(90)
        super.onResume()
    }
}
