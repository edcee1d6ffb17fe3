/*
 * Dialog shown during a web checkout that forwards Continue and Cancel clicks to callbacks set by
 * the host. Continue is hidden when the view is created. A coroutine tied to the view lifecycle
 * reveals it with a 300 ms fade after five seconds, and onDestroyView cancels that coroutine.
 * onPurchaseTransmitting later hides both buttons and swaps the texts.
 */
package io.fenteno.views.web_checkout

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import io.fenteno.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PLYWebCheckoutDialogFragment : DialogFragment() {

    /**
     * These are plain properties, not saved state. After recreation they stay null until the host
     * sets them again, and clicks meanwhile do nothing.
     */
    var onContinue: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    private var revealJob: Job? = null

    companion object {
        /**
         * Delay in milliseconds before Continue appears.
         */
        private const val DEFAULT_DELAY_MS = 5_000L
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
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
        val view = inflater.inflate(R.layout.ply_web_checkout_dialog_fragment, container, false)
        val continueButton = view.findViewById<Button>(R.id.web_checkout_continue_button)
        val cancelButton = view.findViewById<Button>(R.id.web_checkout_cancel_button)

        // Continue stays invisible and non-interactive until the reveal delay has elapsed;
        // then it's revealed with a fade-in.
        continueButton.alpha = 0f
        continueButton.visibility = View.GONE
        continueButton.setOnClickListener { onContinue?.invoke() }
        cancelButton.setOnClickListener { onCancel?.invoke() }

        // Cancels any reveal left from an earlier view, so only one timer drives the current
        // button.
        revealJob?.cancel()
        // The view lifecycle scope stops this coroutine when the view is destroyed, so it never
        // touches a detached button.
        revealJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(DEFAULT_DELAY_MS)
            continueButton.visibility = View.VISIBLE
            continueButton.animate().alpha(1f).setDuration(300).start()
        }
        return view
    }

    override fun onDestroyView() {
        revealJob?.cancel()
        super.onDestroyView()
    }

    /**
     * Switches the dialog into a "transmitting payment" state: hides the Continue/Cancel buttons
     * and shows the transmitting-payment title and message.
     */
    fun onPurchaseTransmitting() {
        // The null-safe view lookups make this a no-op before onCreateView or after the view is
        // destroyed.
        view?.findViewById<Button>(R.id.web_checkout_continue_button)?.visibility = View.GONE
        view?.findViewById<Button>(R.id.web_checkout_cancel_button)?.visibility = View.GONE
        view?.findViewById<AppCompatTextView>(R.id.web_checkout_title)?.text =
            getString(R.string.ply_web_checkout_transmitting_payment_title)
        view?.findViewById<AppCompatTextView>(R.id.web_checkout_message)?.text =
            getString(R.string.ply_web_checkout_transmitting_payment_body)
    }

    override fun onResume() {
        setWidthPercent(90)
        super.onResume()
    }
}
