package io.fenteno.ext.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Subscription-offer selection: the store [subscriptionId] plus the optional
 * [basePlanId], [offerToken] and [offerId].
 */
@Parcelize
data class PLYSubscriptionOffer(
    val subscriptionId: String,
    val basePlanId: String? = null,
    val offerToken: String? = null,
    val offerId: String? = null,
) : Parcelable {
    /**
     * All four keys are always present. Unset optional fields map to null rather than being
     * omitted.
     */
    fun toMap(): Map<String, String?> = mapOf(
        "subscriptionId" to subscriptionId,
        "basePlanId" to basePlanId,
        "offerToken" to offerToken,
        "offerId" to offerId,
    )
}
