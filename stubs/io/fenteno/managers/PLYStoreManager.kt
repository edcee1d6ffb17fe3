/*
 * Stand-in for the SDK's store layer over Google Play Billing (buying and restoring plans), which
 * can't be had here. It sells nothing: every purchase is answered CANCELLED and a restore finds no
 * purchase, so the user is never paid.
 */
package io.fenteno.managers

import io.fenteno.ext.presentation.PLYPurchaseResult
import io.fenteno.ext.presentation.PLYSubscriptionOffer
import io.fenteno.models.PLYPlan
import io.fenteno.models.PLYPromoOffer

internal object PLYStoreManager {

    /** The content the next purchase is for, as the presentation request named it. */
    @Volatile
    var contentId: String? = null

    @Suppress("UNUSED_PARAMETER")
    suspend fun purchase(plan: PLYPlan, offer: PLYSubscriptionOffer?, promoOffer: PLYPromoOffer?): PLYPurchaseResult =
        PLYPurchaseResult.CANCELLED

    /** The restored purchase's result; null when there is nothing to restore. */
    suspend fun restore(): PLYPurchaseResult? = null
}
