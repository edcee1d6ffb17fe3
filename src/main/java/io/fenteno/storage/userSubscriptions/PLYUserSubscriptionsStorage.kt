/*
 * Keeps the user's active and expired subscriptions in memory and saves them as JSON through a
 * file storage engine. Call loadUserSubscriptions first so the stored copy replaces the empty
 * default. Each setter replaces one list while holding a lock on the current holder. It then sends
 * session facts to session storage, saves, and records a last-call date in shared storage when
 * those providers are set.
 */
package io.fenteno.storage.userSubscriptions

import io.fenteno.common.fentenoScope
import io.fenteno.ext.PLYEnvironment
import io.fenteno.internal.contracts.PortHolder
import io.fenteno.internal.util.DateUtils
import io.fenteno.models.PLYSubscriptionData
import io.fenteno.storage.internal.JsonFileStorage
import io.fenteno.storage.internal.StorageComponents
import io.fenteno.storage.internal.StorageJson
import io.fenteno.storage.toActiveSessionFacts
import io.fenteno.storage.toExpiredSessionFacts

internal object PLYUserSubscriptionsStorage {

    private const val FILE_NAME = "user_subscriptions_storage.json"

    /**
     * Starts empty, so reads before a load return empty lists; a successful load swaps in the
     * decoded instance.
     */
    private var userSubscriptions: PLYUserSubscriptions = PLYUserSubscriptions()

    private val engine = JsonFileStorage(
        fileName = FILE_NAME,
        json = StorageJson.json,
        serializer = PLYUserSubscriptions.serializer(),
        scope = fentenoScope,
    )

    /**
     * The lambda lets the engine read whichever holder is current when it runs.
     */
    private fun save() = engine.save { userSubscriptions }

    fun close() {
    }

    fun getActiveSubscriptions(): List<PLYSubscriptionData> {
        synchronized(userSubscriptions) {
            // Returns a copy, so callers can iterate without the lock while a setter changes the
            // list.
            return userSubscriptions.activeSubscriptions.toList()
        }
    }

    fun getExpiredSubscriptions(): List<PLYSubscriptionData> {
        synchronized(userSubscriptions) {
            return userSubscriptions.expiredSubscriptions.toList()
        }
    }

    suspend fun loadUserSubscriptions() {
        val subscriptions = engine.load()
        // A null result keeps the current lists and logs nothing.
        if (subscriptions != null) {
            userSubscriptions = subscriptions
            // Reshape after load.
            StorageComponents.subscriptionsReshaper?.invoke(userSubscriptions)
            PortHolder.loggerPort.internalLog("User subscriptions loaded successfully")
        }
    }

    fun setActiveSubscriptions(subscriptions: List<PLYSubscriptionData>) {
        synchronized(userSubscriptions) {
            userSubscriptions.activeSubscriptions.clear()
            userSubscriptions.activeSubscriptions.addAll(subscriptions)
            // Push the session facts into session storage and persist the subscriptions.
            StorageComponents.sessionStorageProvider?.invoke()
                ?.updateActiveSubscriptions(subscriptions.toActiveSessionFacts())
            save()

            StorageComponents.sharedStorageProvider?.invoke()?.setLastCallSubscription(
                if (subscriptions.all { it.data.environment != PLYEnvironment.SANDBOX }) {
                    DateUtils.getCurrentDate()
                } else {
                    null
                }
            )
        }
    }

    fun setExpiredSubscriptions(subscriptions: List<PLYSubscriptionData>) {
        synchronized(userSubscriptions) {
            userSubscriptions.expiredSubscriptions.clear()
            userSubscriptions.expiredSubscriptions.addAll(subscriptions)
            // Runs in the same order as the active setter: session facts, save, then last-call
            // date, all under the lock.
            StorageComponents.sessionStorageProvider?.invoke()
                ?.updateExpiredSubscriptions(subscriptions.toExpiredSessionFacts())
            save()

            StorageComponents.sharedStorageProvider?.invoke()?.setLastCallSubscription(
                if (subscriptions.all { it.data.environment != PLYEnvironment.SANDBOX }) {
                    DateUtils.getCurrentDate()
                } else {
                    null
                }
            )
        }
    }
}
