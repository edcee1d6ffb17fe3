package io.fenteno.managers

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import io.fenteno.common.isLive
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.presentation.PLYPresentationAction
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.models.PLYWebCheckoutProvider
import io.fenteno.models.PLYWebCheckoutReceiptBody
import io.fenteno.network.PLYApi
import io.fenteno.views.web_checkout.PLYWebCheckoutDialogFragment
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Web checkouts: each checkout started gets a fresh client reference id that the payment provider
 * sends back with the receipt. Only supported providers get one. The checkout page opens in the
 * browser with that id in its query; a dialog waits for the user to come back and continue, and
 * the backend then tells whether the payment with that id arrived.
 */
internal class PLYWebCheckoutManager {
    fun getClientReferenceId(provider: PLYWebCheckoutProvider, url: String): String? =
        if (provider.isSupported) UUID.randomUUID().toString() else null

    /** Runs [checkout] over [activity] for [presentation]; true once the backend has the payment. */
    suspend fun checkout(
        activity: FragmentActivity,
        checkout: PLYPresentationAction.WebCheckout,
        presentation: PLYPresentationBase.Loaded?,
    ): Boolean {
        val url = checkout.url.buildUpon().appendQueryParameter(checkout.queryParameterKey, checkout.clientReferenceId).build()
        val dialog = withContext(Dispatchers.Main) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, url))
            } catch (_: ActivityNotFoundException) {
                PLYLogger.w("No browser to open the web checkout $url")
                return@withContext null
            }
            if (activity.isLive()) PLYWebCheckoutDialogFragment() else null
        } ?: return false
        val continued = withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                dialog.onContinue = { if (continuation.isActive) continuation.resume(true) }
                dialog.onCancel = { if (continuation.isActive) continuation.resume(false) }
                continuation.invokeOnCancellation { dialog.dismissAllowingStateLoss() }
                dialog.show(activity.supportFragmentManager, TAG)
            }
        }
        if (!continued) {
            withContext(Dispatchers.Main) { dialog.dismissAllowingStateLoss() }
            return false
        }
        withContext(Dispatchers.Main) { dialog.onPurchaseTransmitting() }
        val paid = try {
            PLYApi.sendWebCheckoutReceipt(checkout.clientReferenceId, receiptBody(presentation))
            true
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Throwable) {
            PLYLogger.w("Web checkout ${checkout.clientReferenceId} not paid: ${cause.message}")
            false
        }
        withContext(Dispatchers.Main) { dialog.dismissAllowingStateLoss() }
        return paid
    }

    private fun receiptBody(presentation: PLYPresentationBase.Loaded?) = PLYWebCheckoutReceiptBody(
        abTestId = presentation?.abTestId,
        abTestVariantId = presentation?.abTestVariantId,
        presentationId = presentation?.screenId,
        placementId = presentation?.placementId,
        campaignId = presentation?.campaignId,
        flowId = presentation?.flowId,
        stepId = presentation?.flow?.stepId,
        contentId = presentation?.contentId,
        audienceId = presentation?.audienceId,
    )

    private companion object {
        const val TAG = "PLYWebCheckoutDialog"
    }
}
