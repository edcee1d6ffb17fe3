package io.fenteno.internal.presentation

import io.fenteno.internal.contracts.PortHolder
import io.fenteno.models.Presentation
import io.fenteno.views.flows.StepActionKey

/**
 * Table mapping request_id (and, for flow steps, a [StepActionKey]) to a
 * [Presentation]. Eviction follows insertion order and only fires after the registry has
 * more than [MAX_SIZE] entries.
 *
 * Single instance per process ; safe for cross-thread iteration via synchronised blocks.
 */
internal object PresentationRegistry {
    private const val MAX_SIZE = 30

    private val byRequestId = LinkedHashMap<String, Presentation>()
    private val byStepKey = LinkedHashMap<StepActionKey, String>()

    /**
     * Returns a copy, so callers can iterate it outside the lock.
     */
    @Synchronized
    fun all(): List<Presentation> = byRequestId.values.toList()

    @Synchronized
    fun clear() {
        byRequestId.clear()
        byStepKey.clear()
    }

    /**
     * Drop the step index (step key -> requestId mappings).
     * Live `byRequestId` retains every presentation.
     */
    @Synchronized
    fun clearStepIndex() {
        byStepKey.clear()
    }

    @Synchronized
    fun contains(requestId: String): Boolean = byRequestId.containsKey(requestId)

    @Synchronized
    fun lastOrNull(): Presentation? = byRequestId.values.lastOrNull()

    @Synchronized
    fun register(presentation: Presentation) {
        // Removing first makes a re-registered id move to the end of insertion order, so it counts
        // as the newest for lastOrNull, resolve and eviction. A plain put on an existing key would
        // keep its old position.
        byRequestId.remove(presentation.requestId)
        byRequestId[presentation.requestId] = presentation
        evictIfNeeded()
    }

    @Synchronized
    fun registerStep(
        key: StepActionKey,
        presentation: Presentation,
    ) {
        // Registering first means eviction runs before the step key is added. The new presentation
        // is the newest entry, so it survives and the key maps to a live id.
        register(presentation)
        byStepKey[key] = presentation.requestId
    }

    /**
     * Remove a presentation. Lookup priority:
     *   1. `requestId` (exact identity) — the caller-supplied id is matched
     *      verbatim.
     *   2. `(vendorId, placementVendorId)` if placementVendorId is non-null.
     *   3. `vendorId` alone — when placementVendorId is null.
     *      Removes EVERY presentation with this vendor_id.
     * Steps 2 and 3 only run when no presentation was removed by `requestId`.
     */
    @Synchronized
    fun remove(
        requestId: String?,
        vendorId: String?,
        placementVendorId: String?,
    ) {
        var removed = false
        if (requestId != null) {
            removed = byRequestId.remove(requestId) != null
            // Step keys are only pruned when an entry was actually removed.
            if (removed) byStepKey.values.removeAll { it == requestId }
        }
        if (!removed && vendorId != null) {
            // Drop ALL matching presentations, not just the first one.
            val toRemove =
                byRequestId
                    .filterValues { p ->
                        if (placementVendorId != null) {
                            p.vendorId == vendorId && p.placementVendorId == placementVendorId
                        } else {
                            // Fallback : match on vendor_id alone (presentation-id-only path).
                            p.vendorId == vendorId
                        }
                    }.keys
                    .toSet()
            toRemove.forEach { byRequestId.remove(it) }
            if (toRemove.isNotEmpty()) byStepKey.values.removeAll { it in toRemove }
        }
    }

    @Synchronized
    fun resolve(requestId: String): Presentation? = byRequestId[requestId]

    /**
     * Lookup priority:
     *   1. exact `request_id` (single-entry index)
     *   2. (presentationVendorId, placementVendorId) — explicit
     *   3. presentation-only fallback — drop placementVendorId, match by
     *      presentationVendorId alone. Used when the caller has only the
     *      presentation_id.
     * On (2) and (3) the last match in insertion order wins.
     */
    @Synchronized
    fun resolve(
        requestId: String?,
        presentationId: String?,
        placementId: String?,
    ): Presentation? {
        if (requestId != null) {
            // An unknown requestId falls through to the vendor-id matching below instead of
            // returning null.
            byRequestId[requestId]?.let { return it }
        }
        val candidates = byRequestId.values
        if (presentationId != null && placementId != null) {
            candidates
                .lastOrNull { it.vendorId == presentationId && it.placementVendorId == placementId }
                ?.let { return it }
        }
        if (presentationId != null) {
            return candidates.lastOrNull { it.vendorId == presentationId }
        }
        return null
    }

    @Synchronized
    fun resolveByStep(key: StepActionKey): Presentation? {
        val rid = byStepKey[key] ?: return null
        return byRequestId[rid]
    }

    @Synchronized
    fun size(): Int = byRequestId.size

    private fun evictIfNeeded() {
        val iterator = byRequestId.entries.iterator()
        // The oldest entries go first. With MAX_SIZE 30, registering a 31st distinct id evicts
        // exactly one entry, the earliest inserted.
        while (byRequestId.size > MAX_SIZE && iterator.hasNext()) {
            val (rid, _) = iterator.next()
            iterator.remove()
            // Step keys pointing at the evicted id are dropped, so the step index never holds ids
            // that no longer resolve.
            byStepKey.values.removeAll { it == rid }
            PortHolder.loggerPort.internalLog(
                "PresentationRegistry: evicted $rid (size=${byRequestId.size})",
            )
        }
    }
}
