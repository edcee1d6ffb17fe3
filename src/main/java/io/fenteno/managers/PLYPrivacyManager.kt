/*
 * Keeps the set of data processing purposes the user has refused, stores it in private shared
 * preferences, and answers whether features or built-in attributes are blocked. Callers pass
 * public purposes to setDataProcessingPurposes, which expands them into internal purposes under
 * the set's lock, saves them, and then clears optional user attributes, campaigns, integration
 * attributes and session data tied to refused purposes. load restores the set from preferences.
 * Every check reads a copy taken under the same lock.
 */
package io.fenteno.managers

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import io.fenteno.ext.PLYDataProcessingLegalBasis
import io.fenteno.ext.PLYDataProcessingPurpose
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.toPLYDataProcessingPurpose
import io.fenteno.models.privacy.BuiltInAttribute
import io.fenteno.models.privacy.DataProcessingPurpose
import io.fenteno.storage.userData.PLYUserAttribute
import io.fenteno.storage.userData.PLYUserDataStorage

class PLYPrivacyManager internal constructor(private val userDataStorage: PLYUserDataStorage) {

    /**
     * Holds the refused purposes and is also the lock object for every read and write here, so it
     * must stay the same instance.
     */
    internal var _dataProcessingPurposes: MutableSet<DataProcessingPurpose> = mutableSetOf()

    /**
     * Resolved once on first access; if safeContext is null then, lazy keeps null and load and
     * saveInPreferences do nothing for this instance.
     */
    internal val preferences: SharedPreferences? by lazy {
        PLYManager.safeContext?.getSharedPreferences(
            PREFERENCES_NAME,
            Context.MODE_PRIVATE
        )
    }

    /**
     * A check is true when its purpose is in the refused set, so an empty set allows everything.
     */
    fun disallowAnalytics(): Boolean =
        this.dataProcessingPurposes.contains(DataProcessingPurpose.Analytics)

    fun disallowCampaigns(): Boolean =
        this.dataProcessingPurposes.contains(DataProcessingPurpose.Campaigns)

    fun disallowIdentification(): Boolean =
        this.dataProcessingPurposes.contains(DataProcessingPurpose.IdentifiedAnalytics)

    /**
     * Blocked when either Analytics or Personalization is refused.
     */
    fun disallowPlacements(): Boolean =
        this.dataProcessingPurposes.contains(DataProcessingPurpose.Analytics) ||
                this.dataProcessingPurposes.contains(DataProcessingPurpose.Personalization)

    fun disallowScreens(): Boolean =
        this.dataProcessingPurposes.contains(DataProcessingPurpose.Analytics) ||
                this.dataProcessingPurposes.contains(DataProcessingPurpose.Personalization)

    fun disallowThirdPartyIntegrations(): Boolean =
        this.dataProcessingPurposes.contains(DataProcessingPurpose.ThirdPartyIntegrations)

    fun disallowUserAttributes(): Boolean =
        this.dataProcessingPurposes.contains(DataProcessingPurpose.Personalization)

    /**
     * Returns a snapshot copy, so callers can iterate while another thread rewrites the set.
     */
    val dataProcessingPurposes: Set<DataProcessingPurpose>
        get() = synchronized(this._dataProcessingPurposes) { this._dataProcessingPurposes.toSet() }

    val publicPurposes: Set<PLYDataProcessingPurpose>
        get() = this.dataProcessingPurposes.map { it.toPLYDataProcessingPurpose() }.toSet()

    /**
     * True when any refused purpose lists the attribute among its restricted attributes.
     */
    fun isAttributedDisabled(attribute: BuiltInAttribute): Boolean {
        return this.dataProcessingPurposes.flatMap {
            it.restrictedAttributes
        }.contains(attribute)
    }

    fun load() {
        synchronized(this._dataProcessingPurposes) {
            println("Loading data processing purposes from preferences")
            // Clearing first means a missing key or no preferences leaves an empty set, and names
            // fromName cannot match are dropped by mapNotNull.
            this._dataProcessingPurposes.clear()
            this.preferences?.getStringSet(KEY_DATA_PURPOSES, setOf<String>())?.let { strings ->
                this._dataProcessingPurposes.addAll(
                    strings.mapNotNull { purpose ->
                        DataProcessingPurpose.fromName(purpose)
                    }
                )
            }
        }
    }

    fun setDataProcessingPurposes(purposes: Set<PLYDataProcessingPurpose>) {
        synchronized(this._dataProcessingPurposes) {
            PLYLogger.internalLog("Setting data processing purposes: $purposes")
            this._dataProcessingPurposes.clear()

            // One public purpose may expand into several internal ones, and duplicates collapse in
            // the set.
            this._dataProcessingPurposes.addAll(
                purposes.flatMap { it.dataProcessingPurposes }
            )

            // Refusing analytics implies refusing identified analytics: input mapping only to
            // Analytics ends as {Analytics, IdentifiedAnalytics}.
            if(this.disallowAnalytics() && !this.disallowIdentification()) {
                this._dataProcessingPurposes.add(DataProcessingPurpose.IdentifiedAnalytics)
            }

            // Saving inside the lock writes exactly the set just built.
            this.saveInPreferences()
        }

        // An empty set means nothing is refused, so stored data is left as it is. Clearing
        // only runs when at least one purpose is refused. It runs outside the lock, as the
        // stored data's lock is taken before this one where the data reads the purposes.
        if(this.dataProcessingPurposes.isNotEmpty()) {
            this.updateUserAttributes()
            this.updateBuiltInAttributes()
        }
    }

    internal fun updateBuiltInAttributes() {
        if(this.disallowCampaigns()) {
            userDataStorage.clearCampaigns()
        }
        if(this.disallowThirdPartyIntegrations()) {
            PLYIntegrationManager.attributes.clear()
        }
        PLYSessionManager.clearForPrivacy(
            this.dataProcessingPurposes.flatMap {
                it.restrictedAttributes
            }
        )
    }

    internal fun updateUserAttributes() {
        if(this.disallowUserAttributes()) {
            // Only OPTIONAL attributes are removed; others stay even when Personalization is
            // refused.
            userDataStorage.getUserData().userAttributes.filter {
                it.processingLegalBasis == PLYDataProcessingLegalBasis.OPTIONAL
            }.forEach {
                userDataStorage.removeUserAttribute(it.key)
            }
        }
    }

    internal fun saveInPreferences() {
        // Reads the live set without taking the lock, so callers are expected to hold it; edit
        // applies the write asynchronously.
        this.preferences?.edit {
            putStringSet(KEY_DATA_PURPOSES, this@PLYPrivacyManager._dataProcessingPurposes.map { it.name }.toSet())
        }
    }

    companion object {
        /**
         * Stores purpose names as a string set, read back by load through fromName.
         */
        const val KEY_DATA_PURPOSES = "privacy_dataProcessingPurposes"
        const val PREFERENCES_NAME = "io.fenteno.privacy.preferences"
    }
}
