/*
 * Each event subclass fixes its wire name and the presentation it is attributed to. The base
 * constructor sets properties, id and date once, when the event object is built. An event's
 * details() adds the values of its own kind to these shared ones.
 */
package io.fenteno.ext

import io.fenteno.ext.presentation.PLYCloseReason
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.internal.util.getCurrentDate
import io.fenteno.managers.PLYSessionManager
import io.fenteno.models.PLYEventProperties
import io.fenteno.models.PLYPlan
import java.util.UUID

/**
 * Something that happened in the SDK. [name] is the wire name; [properties] describe the
 * presentation the event belongs to, by default the one last displayed, and the plan it concerns.
 */
sealed class PLYEvent(
    val name: String,
    presentation: PLYPresentationBase.Loaded? = PLYSessionManager.lastDisplayedPresentation,
    plan: PLYPlan? = null,
) {
    /**
     * The default presentation is read when each event is constructed, so it is the last one
     * displayed at that moment. The plan argument then overwrites whatever plan the presentation's
     * properties carried.
     */
    val properties: PLYEventProperties = PLYEventProperties.of(presentation).copy(plan = plan)
    /**
     * Every instance gets a fresh random id, so two events with the same content still differ.
     */
    val eventId: String = UUID.randomUUID().toString()
    val date: String = getCurrentDate()

    /** The values that belong to this kind of event only. */
    internal open fun details(): Map<String, String?> = emptyMap()

    /**
     * Null is passed explicitly, so this event never takes the last displayed presentation.
     */
    class AppStarted : PLYEvent("APP_STARTED", null)

    /**
     * Attributed to the presentation passed in, not to the last one displayed.
     */
    class PresentationViewed(presentation: PLYPresentationBase.Loaded) :
        PLYEvent("PRESENTATION_VIEWED", presentation)

    class PresentationClosed(presentation: PLYPresentationBase.Loaded, val closeReason: PLYCloseReason?) :
        PLYEvent("PRESENTATION_CLOSED", presentation) {
        // The key stays present with a null value when no reason is given.
        override fun details() = mapOf("close_reason" to closeReason?.name)
    }

    /**
     * In details the old id may be null; its key is kept either way.
     */
    class PlanSelected(val newPlanVendorId: String, val oldPlanVendorId: String?) : PLYEvent("PLAN_SELECTED") {
        override fun details() = mapOf(
            "new_plan_vendor_id" to newPlanVendorId,
            "old_plan_vendor_id" to oldPlanVendorId,
        )
    }

    class PresentationSelected(val newPresentationVendorId: String, val oldPresentationVendorId: String?) :
        PLYEvent("PRESENTATION_SELECTED") {
        override fun details() = mapOf(
            "new_presentation_vendor_id" to newPresentationVendorId,
            "old_presentation_vendor_id" to oldPresentationVendorId,
        )
    }

    class OptionsValidated(
        val answeredQuizzId: String,
        val selectedOptionIds: List<String>,
        val validOptionIds: List<String>,
        originPresentation: PLYPresentationBase.Loaded,
    ) : PLYEvent("OPTIONS_VALIDATED", originPresentation) {
        /**
         * Lists are joined with bare commas: ["a", "b"] gives "a,b", and an empty list gives "".
         */
        override fun details() = mapOf(
            "answered_quizz_id" to answeredQuizzId,
            "selected_option_ids" to selectedOptionIds.joinToString(","),
            "valid_option_ids" to validOptionIds.joinToString(","),
        )
    }

    class LinkOpened(val url: String) : PLYEvent("LINK_OPENED") {
        override fun details() = mapOf("url" to url)
    }

    class LoginTapped : PLYEvent("LOGIN_TAPPED")

    class PromocodeTapped : PLYEvent("PROMO_CODE_TAPPED")

    /**
     * Falls back to the last displayed presentation when the purchase action names none.
     */
    class PurchaseTapped(
        val planVendorId: String,
        val promoOfferVendorId: String?,
        purchasedActionPresentation: PLYPresentationBase.Loaded?,
    ) : PLYEvent("PURCHASE_TAPPED", purchasedActionPresentation ?: PLYSessionManager.lastDisplayedPresentation) {
        override fun details() = mapOf(
            "plan_vendor_id" to planVendorId,
            "promo_offer_vendor_id" to promoOfferVendorId,
        )
    }

    class RestoreTapped : PLYEvent("RESTORE_TAPPED")

    /** A purchase of [plan], or a restore (no plan), ended paid. */
    class ReceiptValidated(plan: PLYPlan?, presentation: PLYPresentationBase.Loaded?) :
        PLYEvent("RECEIPT_VALIDATED", presentation ?: PLYSessionManager.lastDisplayedPresentation, plan) {
        /**
         * Reads the plan from properties, which holds the plan argument; for a restore this is
         * null.
         */
        override fun details() = mapOf("plan_vendor_id" to properties.plan?.vendorId)
    }

    class WebCheckoutTapped(val provider: String?, val url: String?) : PLYEvent("WEB_CHECKOUT_TAPPED") {
        /**
         * Both values may be null; their keys are still written.
         */
        override fun details() = mapOf("provider" to provider, "url" to url)
    }
}
