package io.fenteno.managers

import android.content.Context
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.internal.util.getCurrentDate
import io.fenteno.models.privacy.BuiltInAttribute
import io.fenteno.storage.PLYSessionStorage
import io.fenteno.storage.PLYSubscriptionFacts
import io.fenteno.storage.userData.PLYUserDataStorage

/**
 * The app session: how many sessions the app has had (kept in the preferences file
 * "io.fenteno.session"), when this one and the last one started, the presentation last displayed
 * and the user's subscriptions.
 */
internal object PLYSessionManager : PLYSessionStorage {

    private const val PREFERENCES_NAME = "io.fenteno.session"
    private const val KEY_SESSIONS = "number_of_app_sessions"
    private const val KEY_CURRENT_SESSION_AT = "current_app_session_at"
    private const val KEY_LAST_SESSION_AT = "last_app_session_at"

    private val preferences
        get() = PLYManager.safeContext?.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    val numberOfAppSessions: Int
        get() = preferences?.getInt(KEY_SESSIONS, 0) ?: 0

    @Volatile
    var debugModeEnabled: Boolean = false

    @Volatile
    var lastDisplayedPresentation: PLYPresentationBase.Loaded? = null

    @Volatile
    private var lastPurchasedActionPresentation: PLYPresentationBase.Loaded? = null

    @Volatile
    internal var activeSubscriptions = PLYSubscriptionFacts(emptyList())
        private set

    @Volatile
    internal var expiredSubscriptions = PLYSubscriptionFacts(emptyList())
        private set

    /** Counts a new session; the previous one's start becomes the last session's. */
    internal fun startSession() {
        val preferences = preferences ?: return
        preferences.edit()
            .putInt(KEY_SESSIONS, numberOfAppSessions + 1)
            .putString(KEY_LAST_SESSION_AT, preferences.getString(KEY_CURRENT_SESSION_AT, null))
            .putString(KEY_CURRENT_SESSION_AT, getCurrentDate())
            .apply()
    }

    /** The presentation whose purchase or restore action ran last is the one on screen now. */
    fun updateLastPurchasedActionPresentation() {
        lastPurchasedActionPresentation = lastDisplayedPresentation
    }

    fun getLastPurchasedActionPresentation(): PLYPresentationBase.Loaded? = lastPurchasedActionPresentation

    override fun updateActiveSubscriptions(facts: PLYSubscriptionFacts) {
        activeSubscriptions = facts
    }

    override fun updateExpiredSubscriptions(facts: PLYSubscriptionFacts) {
        expiredSubscriptions = facts
    }

    /** Forgets what the session holds of the given attributes, now that they are refused. */
    internal fun clearForPrivacy(attributes: List<BuiltInAttribute>) {
        if (BuiltInAttribute.Consent.CURRENT_APP_SESSION_AT in attributes) {
            preferences?.edit()?.remove(KEY_CURRENT_SESSION_AT)?.apply()
        }
        if (BuiltInAttribute.Consent.LAST_APP_SESSION_AT in attributes) {
            preferences?.edit()?.remove(KEY_LAST_SESSION_AT)?.apply()
        }
        if (BuiltInAttribute.Consent.DISPLAY_COUNT_BY_SCREEN in attributes) {
            PLYUserDataStorage.clearScreens()
        }
        if (BuiltInAttribute.Consent.DISPLAY_COUNT_BY_PLACEMENT in attributes) {
            PLYUserDataStorage.clearPlacements()
        }
        if (BuiltInAttribute.Consent.EXPIRED_SUBSCRIPTION_PLAN in attributes) {
            expiredSubscriptions = PLYSubscriptionFacts(emptyList())
        }
    }
}
