/*
 * Declares the narrow interfaces the storage and network layers use, and single implementations
 * that forward every call to PLYLogger, PLYManager, PLYSessionManager and the privacy manager.
 * Most members are getters re-read on each access, so callers see the managers' state at that
 * moment rather than a snapshot.
 */
package io.fenteno.internal.contracts

import android.content.Context
import io.fenteno.ext.LogLevel
import io.fenteno.ext.PLYLogger
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYSessionManager
import io.fenteno.models.privacy.DataProcessingPurpose

/** The log as the storage and network layers see it. */
internal interface LoggerPort {
    /**
     * Calls through this interface take its defaults.
     */
    fun e(message: String, throwable: Throwable? = null)

    fun log(message: String, throwable: Throwable? = null, logLevel: LogLevel = LogLevel.ERROR)

    /**
     * Defaults to DEBUG, so unless the caller raises the level, PLYLogger writes the message only
     * when internal logs are enabled.
     */
    fun internalLog(message: String, throwable: Throwable? = null, logLevel: LogLevel = LogLevel.DEBUG)
}

/** What the user's privacy choices forbid recording. */
internal interface PrivacyGates {
    val dataProcessingPurposes: Set<DataProcessingPurpose>

    fun disallowUserAttributes(): Boolean

    fun disallowScreens(): Boolean

    fun disallowPlacements(): Boolean

    fun disallowCampaigns(): Boolean
}

/**
 * publicId may be null; vendorId is always present.
 */
internal data class OfferIdentifiers(val vendorId: String, val publicId: String?)

internal data class PlanIdentifiers(val vendorId: String, val publicId: String?, val offers: List<OfferIdentifiers>)

/** What the storage layer needs from the rest of the SDK. */
internal interface StorageDependencies {
    /**
     * Null until the manager holds a context; isInitialized reads exactly this.
     */
    val safeContext: Context?
    val numberOfAppSessions: Int
    val offeringMaxNumber: Int
    val privacyGates: PrivacyGates

    fun isInitialized(): Boolean

    fun isConfigured(): Boolean

    /** Configures the SDK; false when it could not be configured. */
    suspend fun configure(): Boolean

    /** The configuration's plans; with [withProductOnly], only those sold in the store. */
    fun planIdentifiers(withProductOnly: Boolean): List<PlanIdentifiers>
}

internal interface NetworkConfiguration {
    /** Connect, read and write timeout of one call, in seconds. */
    val networkTimeOut: Long
}

/** The ports through which the storage and network layers reach the SDK's managers. */
internal object PortHolder {

    /**
     * Passes each level through unchanged, so PLYLogger's level filter still applies.
     */
    val loggerPort: LoggerPort = object : LoggerPort {
        override fun e(message: String, throwable: Throwable?) = PLYLogger.e(message, throwable)

        override fun log(message: String, throwable: Throwable?, logLevel: LogLevel) =
            PLYLogger.log(message, throwable, logLevel)

        override fun internalLog(message: String, throwable: Throwable?, logLevel: LogLevel) =
            PLYLogger.internalLog(message, throwable, logLevel)
    }

    val storageDependencies: StorageDependencies = object : StorageDependencies {
        override val safeContext: Context? get() = PLYManager.safeContext
        // Getters, not stored values: every read reflects the session count and configuration at
        // that time.
        override val numberOfAppSessions: Int get() = PLYSessionManager.numberOfAppSessions
        override val offeringMaxNumber: Int get() = PLYManager.configuration.offeringMaxNumber

        // The gates object is created once, but each member asks the privacy manager at call time,
        // so a changed consent takes effect on the next check.
        override val privacyGates: PrivacyGates = object : PrivacyGates {
            override val dataProcessingPurposes get() = PLYManager.privacyManager.dataProcessingPurposes
            override fun disallowUserAttributes() = PLYManager.privacyManager.disallowUserAttributes()
            override fun disallowScreens() = PLYManager.privacyManager.disallowScreens()
            override fun disallowPlacements() = PLYManager.privacyManager.disallowPlacements()
            override fun disallowCampaigns() = PLYManager.privacyManager.disallowCampaigns()
        }

        // Initialized only means a context is known; configuration is tracked separately by
        // isConfigured.
        override fun isInitialized(): Boolean = PLYManager.safeContext != null

        override fun isConfigured(): Boolean = PLYManager.isConfigured()

        override suspend fun configure(): Boolean = PLYManager.configure()

        // With plans A (productId "p1") and B (productId null), true gives [A] and false gives [A,
        // B]. Offers keep their order from promoOffers.
        override fun planIdentifiers(withProductOnly: Boolean): List<PlanIdentifiers> =
            PLYManager.configuration.plans
                .filter { !withProductOnly || it.productId != null }
                .map { plan ->
                    PlanIdentifiers(plan.vendorId, plan.publicId, plan.promoOffers.map { OfferIdentifiers(it.vendorId, it.publicId) })
                }
    }

    val networkConfiguration: NetworkConfiguration = object : NetworkConfiguration {
        // Re-read from the configuration on every access.
        override val networkTimeOut: Long get() = PLYManager.configuration.networkTimeOut
    }
}
