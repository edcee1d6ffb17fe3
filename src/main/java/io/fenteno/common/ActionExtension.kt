/*
 * Turns presentation actions into events, stored user attributes and queued presentation actions,
 * and runs whole chains of them in order. executeActions lets only one chain that holds a
 * non-close action run at a time, through a shared Mutex taken with tryLock. A chain started while
 * the lock is held is logged and dropped, not queued. The caller passes the per-action work in as
 * a callback, and an ActionFailedException from it cancels the rest of that chain. The suspending
 * Action.start mostly records a PLYEvent and then hands a PLYPresentationAction with the
 * presentation properties to ActionsOrchestrator.enqueue, while the other overload turns
 * trigger_event actions into a deeplink.
 */
package io.fenteno.common

import android.net.Uri

import io.fenteno.ext.ActionType
import io.fenteno.ext.LogLevel
import io.fenteno.ext.PLYDataProcessingLegalBasis
import io.fenteno.ext.PLYDeeplinkManager
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.PLYOfferType
import io.fenteno.ext.presentation.PLYCloseReason
import io.fenteno.ext.presentation.PLYPresentationAction
import io.fenteno.internal.presentation.models.Action
import io.fenteno.internal.presentation.models.Component
import io.fenteno.internal.util.DateUtils
import io.fenteno.managers.PLYEventManager
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYSessionManager
import io.fenteno.models.PLYWebCheckoutProvider
import io.fenteno.storage.userData.PLYUserAttributeSource
import io.fenteno.storage.userData.PLYUserAttributeType
import io.fenteno.storage.userData.PLYUserAttributeValue
import io.fenteno.storage.userData.PLYUserDataStorage
import io.fenteno.views.presentation.PLYPresentationViewController
import io.fenteno.views.presentation.PresentationProperties

import kotlinx.coroutines.sync.Mutex

/**
 * One lock shared by every call to executeActions in the process; resetActionChainLock can release
 * it from outside a running chain.
 */
private val actionChainLock = Mutex()

/**
 * Returns once the chain has run to its end, stopped at a failed action, or been ignored. For
 * example, [select_plan, purchase] started while another locked chain is running is skipped, but
 * [close] still runs then.
 */
suspend fun executeActions(actions: List<Action>, execute: suspend (Action) -> Unit) {
    if (actions.isEmpty()) return
    // A chain made only of close actions runs without taking the lock
    val hasLockedAction = actions.any { it.type != ActionType.close && it.type != ActionType.close_all }
    // A new owner token for each call lets the finally block release only a lock this call took.
    // Mutex.unlock with a different owner throws IllegalStateException.
    val owner = Any()
    // tryLock does not suspend. When the lock is busy, the chain is not retried later.
    if (hasLockedAction && !actionChainLock.tryLock(owner)) {
        PLYLogger.d("Action chain [${actions.mapNotNull { it.type?.name }.joinToString()}] ignored — action lock is active")
        return
    }
    try {
        // Each action's execute is awaited before the next starts, so actions run strictly in list
        // order.
        for (i in actions.indices) {
            try {
                execute(actions[i])
            } catch (e: ActionFailedException) {
                // Only ActionFailedException is caught here. Any other exception leaves the loop
                // and propagates, and the finally block still releases the lock.
                val failedName = actions.getOrNull(i)?.type?.name ?: "unknown"
                // Names of the actions after index i, with null-typed actions left out. In a chain
                // of 4 that fails at i = 1, subList(2, 4) lists the last two.
                val remaining = actions.subList(i + 1, actions.size).mapNotNull { it.type?.name }
                PLYLogger.i(buildString {
                    append("Action ${failedName} failed: ${e.message}.")
                    if (remaining.isNotEmpty()) {
                        append(" ${remaining.size} pending action(s) cancelled: ${remaining}")
                    }
                })
                // Stops the chain after the first failure, so later actions never run.
                break
            }
        }
    } finally {
        // Close-only chains never took the lock, so they must not release it.
        if (hasLockedAction) {
            try { 
                // This throws when resetActionChainLock already freed the lock, or when another
                // chain took it with its own owner after such a reset. Swallowing the exception
                // leaves that other chain's hold in place.
                actionChainLock.unlock(owner) 
            } catch (_: IllegalStateException) { }
        }
    }
}

/**
 * Releases the lock regardless of which chain holds it. The catch covers the case where nothing
 * holds it.
 */
private fun forceUnlockActionChainLock() {
    try {
        // A null owner releases the lock whichever owner holds it.
        actionChainLock.unlock(owner = null)
    } catch (_: IllegalStateException) {
        // not locked
    }
}

/**
 * After this call, a chain that is still running keeps executing, and the next chain can take the
 * lock at once.
 */
fun resetActionChainLock() {
    forceUnlockActionChainLock()
}

/**
 * Dispatches on type and reads only the fields that type needs. Several branches use return to
 * leave the whole function early when data is missing. With null properties, the current selection
 * counts as null, so any non-null new id sends a selection event.
 */
suspend fun Action.start(component: Component? = null, properties: PresentationProperties? = null) {

    when(this.type) {
        ActionType.select_plan -> {
            val newPlanId = planVendorId
            // PlanSelected is only sent for a non-null id that differs from the current selection.
            // Reselecting the already selected "p1" sends no event, yet the selection below is
            // still applied, even for a null id.
            if (newPlanId != null && newPlanId != properties?.selectedPlanId) {
                PLYEventManager.newEvent(
                    event = PLYEvent.PlanSelected(
                        newPlanVendorId = newPlanId,
                        oldPlanVendorId = properties?.selectedPlanId
                    )
                )
            }

            PLYPresentationViewController.applySelectedForPlan(
                component = component,
                planId = newPlanId,
            )
        }
        ActionType.select_presentation -> {
            // Same rule as for plans: an event only on a real change, then the selection is always
            // applied.
            val newPresentationId = presentationVendorId
            if (newPresentationId != null && newPresentationId != properties?.selectedPresentationId) {
                PLYEventManager.newEvent(
                    event = PLYEvent.PresentationSelected(
                        newPresentationVendorId = newPresentationId,
                        oldPresentationVendorId = properties?.selectedPresentationId
                    )
                )
            }
            PLYPresentationViewController.applySelectedForPresentation(component = component, presentationId = newPresentationId)
        }
        // Nothing happens when the action carries no select id.
        ActionType.select_options -> select?.id?.let { id ->
            PLYPresentationViewController.applySelectedForOptions(
                selectId = id,
                options = select?.options,
                properties = properties
            )
        }
        ActionType.validate_options -> {
            // Needs properties, an answer recorded for this select and the select defined in the
            // presentation. If any of these is missing, the function returns with no event.
            select?.id?.let { selectId ->
                properties ?: return
                val selectedOptionIds = properties.selectedOptions?.get(selectId) ?: return
                val select = properties.presentation.selects?.find { it.id == selectId } ?: return

                val presentation = properties.presentation
                // Every option id the select offers, not only the chosen ones.
                val validOptions = select.options?.mapNotNull { it.id } ?: emptyList()
                // The event goes out before the attribute step, so it is sent even when no
                // attribute ends up stored.
                PLYEventManager.newEvent(
                    event = PLYEvent.OptionsValidated(
                        answeredQuizzId = selectId,
                        selectedOptionIds = selectedOptionIds,
                        validOptionIds = validOptions,
                        originPresentation = presentation.toPublic()
                    )
                )

                val userAttribute = select.userAttribute ?: return
                val key = userAttribute.key ?: return
                // Values of the chosen options, in the select's own option order rather than the
                // order of selection. Entries may be null.
                val options = select.options?.filter { option -> selectedOptionIds.contains(option.id) }?.map { it.value } ?: emptyList()
                // Scalar types use only the first value and store nothing if it is missing or
                // unparsable. Array types drop null or unparsable entries and store the result
                // even when it is empty: INT_ARRAY from ["1","x","3"] stores [1, 3].
                when (userAttribute.type) {
                    PLYUserAttributeType.STRING -> {
                        val value = options.firstOrNull() ?: return
                        PLYUserDataStorage.setUserAttribute(
                            key = key,
                            value = PLYUserAttributeValue.StringValue(value),
                            processingLegalBasis = PLYDataProcessingLegalBasis.ESSENTIAL,
                            source = PLYUserAttributeSource.FENTENO
                        )
                    }
                    PLYUserAttributeType.INT -> {
                        // "12" stores 12, while "12.5" fails toIntOrNull, so nothing is stored.
                        val value = options.firstOrNull()?.toIntOrNull() ?: return
                        PLYUserDataStorage.setUserAttribute(
                            key = key,
                            value = PLYUserAttributeValue.IntValue(value),
                            processingLegalBasis = PLYDataProcessingLegalBasis.ESSENTIAL,
                            source = PLYUserAttributeSource.FENTENO
                        )
                    }
                    PLYUserAttributeType.FLOAT -> {
                        val value = options.firstOrNull()?.toFloatOrNull() ?: return
                        PLYUserDataStorage.setUserAttribute(
                            key = key,
                            value = PLYUserAttributeValue.FloatValue(value),
                            processingLegalBasis = PLYDataProcessingLegalBasis.ESSENTIAL,
                            source = PLYUserAttributeSource.FENTENO
                        )
                    }
                    PLYUserAttributeType.BOOLEAN -> {
                        // Only the exact strings "true" and "false" parse, so "True" stores
                        // nothing.
                        val value = options.firstOrNull()?.toBooleanStrictOrNull() ?: return
                        PLYUserDataStorage.setUserAttribute(
                            key = key,
                            value = PLYUserAttributeValue.BooleanValue(value),
                            processingLegalBasis = PLYDataProcessingLegalBasis.ESSENTIAL,
                            source = PLYUserAttributeSource.FENTENO
                        )
                    }
                    PLYUserAttributeType.DATE -> {
                        val string = options.firstOrNull() ?: return
                        // The text is parsed and then rewritten as an ISO 8601 string, so the
                        // format stored does not depend on the option's own format.
                        val date = DateUtils.toDate(string) ?: return
                        val iso8601String = DateUtils.toISO8601(date)
                        PLYUserDataStorage.setUserAttribute(
                            key = key,
                            value = PLYUserAttributeValue.DateValue(iso8601String),
                            processingLegalBasis = PLYDataProcessingLegalBasis.ESSENTIAL,
                            source = PLYUserAttributeSource.FENTENO
                        )
                    }
                    PLYUserAttributeType.STRING_ARRAY -> {
                        PLYUserDataStorage.setUserAttribute(
                            key = key,
                            value = PLYUserAttributeValue.StringArrayValue(ArrayList(options.filterNotNull())),
                            processingLegalBasis = PLYDataProcessingLegalBasis.ESSENTIAL,
                            source = PLYUserAttributeSource.FENTENO
                        )
                    }
                    PLYUserAttributeType.INT_ARRAY -> {
                        PLYUserDataStorage.setUserAttribute(
                            key = key,
                            value = PLYUserAttributeValue.IntArrayValue(options.mapNotNull { it?.toIntOrNull() }),
                            processingLegalBasis = PLYDataProcessingLegalBasis.ESSENTIAL,
                            source = PLYUserAttributeSource.FENTENO
                        )
                    }
                    PLYUserAttributeType.FLOAT_ARRAY -> {
                        PLYUserDataStorage.setUserAttribute(
                            key = key,
                            value = PLYUserAttributeValue.FloatArrayValue(options.mapNotNull { it?.toFloatOrNull() }),
                            processingLegalBasis = PLYDataProcessingLegalBasis.ESSENTIAL,
                            source = PLYUserAttributeSource.FENTENO
                        )
                    }
                    PLYUserAttributeType.BOOLEAN_ARRAY -> {
                        PLYUserDataStorage.setUserAttribute(
                            key = key,
                            value = PLYUserAttributeValue.BooleanArrayValue(options.mapNotNull { it?.toBooleanStrictOrNull() }),
                            processingLegalBasis = PLYDataProcessingLegalBasis.ESSENTIAL,
                            source = PLYUserAttributeSource.FENTENO
                        )
                    }
                    else -> {}
                }
            }
        }
        // Only runs with a url. LinkOpened is recorded before navigation is queued, and Uri.parse
        // does not validate the url.
        ActionType.navigate -> url?.let { url ->
            PLYEventManager.newEvent(event = PLYEvent.LinkOpened(
                url = url
            ))
            ActionsOrchestrator.enqueue(
                PLYPresentationAction.Navigate(
                    url = Uri.parse(url),
                    title = title
                ),
                properties
            )
        }
        ActionType.close -> {
            // Both close variants report BUTTON as the close reason.
            ActionsOrchestrator.enqueue(PLYPresentationAction.Close(PLYCloseReason.BUTTON), properties)
        }
        ActionType.close_all -> {
            ActionsOrchestrator.enqueue(PLYPresentationAction.CloseAll(PLYCloseReason.BUTTON), properties)
        }
        ActionType.login -> {
            PLYEventManager.newEvent(
                event = PLYEvent.LoginTapped()
            )
            ActionsOrchestrator.enqueue(PLYPresentationAction.Login, properties)
        }
        ActionType.open_presentation -> {
            // Falls back to the presentation currently selected on the screen when the action
            // names none.
            val vendorId = presentationVendorId
                ?: properties?.selectedPresentationId
            if (vendorId == null) {
                PLYLogger.w("Missing presentationVendorId for open_presentation action")
                return
            }
            ActionsOrchestrator.enqueue(
                PLYPresentationAction.OpenPresentation(vendorId, transition),
                properties
            )
        }
        ActionType.open_placement -> {
            val vendorId = placementVendorId
            if (vendorId == null) {
                PLYLogger.w("Missing placementVendorId for open_placement action")
                return
            }
            ActionsOrchestrator.enqueue(
                PLYPresentationAction.OpenPlacement(vendorId, transition),
                properties
            )
        }
        ActionType.promo_code -> {
            PLYEventManager.newEvent(
                event = PLYEvent.PromocodeTapped()
            )
            ActionsOrchestrator.enqueue(PLYPresentationAction.PromoCode, properties)
        }
        ActionType.purchase -> {
            // The plan is resolved from the action's planVendorId together with the properties. If
            // none is found, the view is reset from its pending state and no PurchaseTapped event
            // is sent.
            val plan = PLYPresentationViewController.getPlanToPurchase(planVendorId = planVendorId, properties = properties) ?: run {
                PLYLogger.w("Plan was not found for purchase with $planVendorId")
                PLYPresentationViewController.resetToNormalState(properties)
                return
            }

            // With no offerVendorId, no promo offer is looked up at all.
            val foundPromoOffer = offerVendorId?.let { plan.getPromoOffer(it) }
            // The promo offer is only kept when the plan treats it as a promotional offer
            val promoOffer = if (plan.offerType(foundPromoOffer?.storeOfferId) == PLYOfferType.PROMOTIONAL_OFFER)
                foundPromoOffer else null

            // Updated first so that the PurchaseTapped event below reads back the presentation of
            // this purchase.
            PLYSessionManager.updateLastPurchasedActionPresentation()

            PLYEventManager.newEvent(PLYEvent.PurchaseTapped(
                planVendorId = plan.vendorId,
                promoOfferVendorId = promoOffer?.vendorId,
                purchasedActionPresentation = PLYSessionManager.getLastPurchasedActionPresentation(),
            ))

            val promoOfferId2 = promoOffer?.storeOfferId
            // The subscription offer is chosen from the kept promo offer's store id, or null when
            // no promo offer was kept.
            val offer = plan.getSubscriptionOffer(promoOfferId2)

            ActionsOrchestrator.enqueue(PLYPresentationAction.Purchase(plan, offer, promoOffer), properties)
        }
        ActionType.restore -> {
            PLYSessionManager.updateLastPurchasedActionPresentation()
            PLYEventManager.newEvent(
                event = PLYEvent.RestoreTapped()
            )
            ActionsOrchestrator.enqueue(PLYPresentationAction.Restore, properties)
        }
        ActionType.open_flow_step -> {
            val stepId = actionId ?: run {
                PLYLogger.w("Missing actionId for open_flow_step action")
                return
            }
            ActionsOrchestrator.enqueue(
                PLYPresentationAction.OpenFlowStep(stepId, transition, conditional),
                properties
            )
        }
        ActionType.web_checkout -> {
            // The tap event and the session update happen before any check. A tap is therefore
            // recorded even when checkout stops for a missing provider, url, client reference id
            // or query parameter key.
            PLYEventManager.newEvent(PLYEvent.WebCheckoutTapped(webCheckoutProvider, url))

            PLYSessionManager.updateLastPurchasedActionPresentation()
            val provider = PLYWebCheckoutProvider.fromString(webCheckoutProvider)
            if (provider == null) {
                PLYLogger.w("Missing or unknown webCheckoutProvider for web_checkout action")
                return
            }
            try {
                val checkoutUrl = url?.let { Uri.parse(it) } ?: run {
                    PLYLogger.w("Missing url for web_checkout action")
                    return
                }

                // Receives the raw url string, not the parsed Uri.
                val clientReferenceId = PLYManager.getWebCheckoutManager()
                    .getClientReferenceId(provider, url)
                if (clientReferenceId == null) {
                    PLYLogger.w("Missing clientReferenceId for web_checkout action")
                    return
                }

                val queryParameterKey = webCheckoutQueryParameter
                if (queryParameterKey == null) {
                    PLYLogger.w("Missing queryParameterKey for web_checkout action")
                    return
                }

                ActionsOrchestrator.enqueue(
                    PLYPresentationAction.WebCheckout(
                        url = checkoutUrl,
                        clientReferenceId = clientReferenceId,
                        queryParameterKey = queryParameterKey,
                        webCheckoutProvider = provider,
                    ),
                    properties
                )
            } catch (e: Exception) {
                // Exceptions raised in this block are logged at INFO level and not rethrown, so
                // the action chain carries on.
                PLYLogger.log(e.message ?: "Web Checkout receipt error", level = LogLevel.INFO)
            }
        }
        else -> {}
    }
}

/**
 * Not suspending, and it handles only trigger_event; every other type does nothing.
 */
fun Action.start(event: String, campaignIds: List<String>) {

    when(this.type) {
        ActionType.trigger_event -> {
           // Builds a Uri with authority "ply" and the path segments trigger_event and the event
           // name; appendPath encodes the event name.
           val uri = Uri.Builder().scheme("")
                .authority("ply")
                .appendPath("trigger_event")
                .appendPath(event)
            // Campaign ids are joined into one query value. ["a","b"] gives campaignIds=a,b,
            // encoded by the builder, and an empty list adds no parameter.
            if (campaignIds.isNotEmpty()) {
                uri.appendQueryParameter("campaignIds", campaignIds.joinToString(","))
            }
            PLYDeeplinkManager.handle(uri.build())
        }
        else -> {}

    }

}
