package io.fenteno.storage

import io.fenteno.models.PLYSubscriptionData

/** The plans of a set of subscriptions, as the session keeps them. */
internal data class PLYSubscriptionFacts(val planVendorIds: List<String>)

/** Session-side copy of the user's active and expired subscriptions. */
internal interface PLYSessionStorage {
    fun updateActiveSubscriptions(facts: PLYSubscriptionFacts)

    fun updateExpiredSubscriptions(facts: PLYSubscriptionFacts)
}

internal fun List<PLYSubscriptionData>.toActiveSessionFacts() = PLYSubscriptionFacts(mapNotNull { it.data.planVendorId })

internal fun List<PLYSubscriptionData>.toExpiredSessionFacts() = PLYSubscriptionFacts(mapNotNull { it.data.planVendorId })
