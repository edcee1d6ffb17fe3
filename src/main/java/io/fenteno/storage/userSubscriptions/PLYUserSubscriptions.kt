/*
 * Serializable holder for a user's expired and active subscription lists, both empty by default.
 */
package io.fenteno.storage.userSubscriptions

import io.fenteno.models.PLYSubscriptionData
import kotlinx.serialization.Serializable

@Serializable
internal data class PLYUserSubscriptions(
    val expiredSubscriptions: MutableList<PLYSubscriptionData> = mutableListOf(),
    val activeSubscriptions: MutableList<PLYSubscriptionData> = mutableListOf(),
)
