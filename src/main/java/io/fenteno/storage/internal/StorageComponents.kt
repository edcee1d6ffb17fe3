package io.fenteno.storage.internal

import io.fenteno.models.PLYPlan
import io.fenteno.storage.PLYSessionStorage
import io.fenteno.storage.PLYStorage
import io.fenteno.storage.userSubscriptions.PLYUserSubscriptions

/**
 * Registry of optional storage hooks.
 *
 * Each slot is `null` until an implementation is registered. Call sites
 * MUST tolerate `null`.
 */
internal object StorageComponents {

    /** Reshapes the stored user subscriptions. */
    @Volatile
    var subscriptionsReshaper: (suspend (PLYUserSubscriptions) -> Unit)? = null

    /** Resolves a [PLYPlan] from a string key. */
    @Volatile
    var planResolver: (suspend (String) -> PLYPlan?)? = null

    /** Session-storage provider. */
    @Volatile
    var sessionStorageProvider: (() -> PLYSessionStorage)? = null

    /** Shared-storage provider. */
    @Volatile
    var sharedStorageProvider: (() -> PLYStorage)? = null
}
