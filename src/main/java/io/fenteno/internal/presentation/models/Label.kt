/*
 * Deserializes a label component with text, intro-price text, plan and promo offer ids, highlights
 * and a countdown length, then resolves its plan and offer on demand through suspend lookups and
 * reports whether a countdown applies.
 */
package io.fenteno.internal.presentation.models

import io.fenteno.common.CountdownHelper
import io.fenteno.common.containsCountdownTag
import io.fenteno.ext.Fenteno
import io.fenteno.models.PLYPlan
import io.fenteno.models.PLYPromoOffer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("label")
internal data class Label(
    val text: String? = null,
    @SerialName("intro_price_text")
    val introText: String? = null,
    @SerialName("plan_vendor_id")
    val planVendorId: String? = null,
    @SerialName("promo_offer_vendor_id")
    val offerVendorId: String? = null,
    val highlights: List<Highlight>? = null,
    @SerialName("countdown_in_seconds")
    val countdownInSeconds: Long? = null
): Component() {

    @Transient
    val countdownDate: Date? = countdownInSeconds?.let { CountdownHelper.getEndDate(it) }

    suspend fun offer(): PLYPromoOffer? {
        // Returns null unless both offerVendorId and planVendorId are set and the plan lookup
        // succeeds.
        return offerVendorId?.let { plan()?.getPromoOffer(it) }
    }

    suspend fun plan(): PLYPlan? {
        return planVendorId?.let { Fenteno.plan(it) }
    }

    fun hasCountdown(): Boolean {
        // Any one source is enough: an end date, or a countdown tag in either text.
        return countdownDate != null ||
            text.containsCountdownTag() ||
            introText.containsCountdownTag()
    }
}
