package io.fenteno.managers

/**
 * Tracks a promo-code redemption. While one is in progress, campaign triggers are deferred
 * (see [PLYCampaignManager.processEvent]).
 */
internal class PLYRedemptionManager {
    @Volatile
    private var inProgress = false

    fun isInProgress(): Boolean = inProgress
}
