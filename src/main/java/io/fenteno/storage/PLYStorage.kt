package io.fenteno.storage

import android.content.Context
import java.util.UUID

/**
 * The SDK's small shared values, kept in the preferences file "io.fenteno.storage": the app's
 * user id, an anonymous id made once per install, and the date of the last subscription call.
 */
internal class PLYStorage(context: Context) {
    private val preferences = context.getSharedPreferences("io.fenteno.storage", Context.MODE_PRIVATE)

    var vendorUserId: String?
        get() = preferences.getString(KEY_VENDOR_USER_ID, null)
        set(value) = preferences.edit().putString(KEY_VENDOR_USER_ID, value).apply()

    val anonymousUserId: String
        @Synchronized get() = preferences.getString(KEY_ANONYMOUS_USER_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_ANONYMOUS_USER_ID, it).apply() }

    fun setLastCallSubscription(date: String?) {
        preferences.edit().putString(KEY_LAST_CALL_SUBSCRIPTION, date).apply()
    }

    private companion object {
        const val KEY_VENDOR_USER_ID = "vendor_user_id"
        const val KEY_ANONYMOUS_USER_ID = "anonymous_user_id"
        const val KEY_LAST_CALL_SUBSCRIPTION = "last_call_subscription"
    }
}
