/*
 * After a reconnect, reruns runBackgroundTask and logs the outcome; a failure is logged with its
 * message, not rethrown. The device is then registered again when no usable bearer token is
 * stored.
 */
package com.zaldeno.core.activity

import unnamed.AdManager2
import unnamed.AppLogger
import unnamed.DeviceRegistrationCallback
import unnamed.NotificationCleaner
import unnamed.StringFormatter

internal class RetryNetworkStartupCoroutine(
    private val activity: MainActivity,
) {
    suspend fun invokeSuspend() {
        val companion = AdManager2.AdUtils
        val result = companion.runBackgroundTask(activity)
        if (result.isSuccess) {
            AppLogger.log("[MainActivity] ✅ SDKs initialized after reconnect")
        } else {
            val e = result.exceptionOrNull()
            StringFormatter.logWithTag("[MainActivity] SDK init still failing after reconnect: ", e?.message, AppLogger, "KSL (KestrelLabs)")
        }
        val bearerToken = NotificationCleaner.getString("bearer_token", null)
        // Both a missing token and an empty string count as absent, so either one triggers
        // registration.
        if (bearerToken == null || bearerToken.length == 0) {
            AppLogger.log("[MainActivity] No bearer token after reconnect - registering again")
            val callback = DeviceRegistrationCallback(17)
            companion.registerDevice(activity, callback)
        }
    }
}
