/*
 * Builds and refreshes the stored record of a user's A/B test assignment from event facts.
 * newAbTest creates a record from the facts, and updateABTest keeps the stored test ids while
 * replacing the variant ids and date.
 */
package io.fenteno.storage.userData

import kotlinx.serialization.Serializable

/**
 * Persisted user data for an A/B test.
 */
@Serializable
data class PLYABTestEntity(
    val vendorId: String,
    val internalId: String,
    val variantId: String,
    val internalVariantId: String,
    val date: String,
) {
    companion object {
        /**
         * Any id missing from the facts is stored as an empty string.
         */
        internal fun newAbTest(
            facts: PLYEventFacts,
            currentDate: String,
        ) = PLYABTestEntity(
            vendorId = facts.abTestId.orEmpty(),
            internalId = facts.internalAbTestId.orEmpty(),
            variantId = facts.abTestVariantId.orEmpty(),
            internalVariantId = facts.internalAbTestVariantId.orEmpty(),
            date = currentDate,
        )

        /**
         * A missing variant id in the facts overwrites the stored variant with an empty string
         * instead of keeping it.
         */
        internal fun updateABTest(
            abTest: PLYABTestEntity,
            facts: PLYEventFacts,
            currentDate: String,
        ) = abTest.copy(
            variantId = facts.abTestVariantId.orEmpty(),
            internalVariantId = facts.internalAbTestVariantId.orEmpty(),
            date = currentDate
        )
    }
}
