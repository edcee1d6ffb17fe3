package com.zaldeno.core.activity

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.AppLogger
import unnamed.AppResourceIds
import unnamed.ConsentForm
import unnamed.NotificationCleaner
import unnamed.startSdk

/**
 * StartupActivity's initialization: the ads consent (unless already answered), the SDK start (at
 * most [SDK_INIT_TIMEOUT_MS]; a failed or slow start is logged and the start goes on), then the
 * install referrer and the registration. The status line follows each step.
 */
internal class BasInitializationCoroutine(
    private val activity: StartupActivity,
) {
    suspend fun invokeSuspend() {
        if (!NotificationCleaner.hasKey("ads_consent")) {
            activity.postStatus(activity.getString(AppResourceIds.StringIds.loading_privacy_settings))
            val consentDone = CompletableDeferred<Unit>()
            withContext(Dispatchers.Main) { ConsentForm.show(activity) { consentDone.complete(Unit) } }
            consentDone.await()
        }

        activity.postStatus(activity.getString(AppResourceIds.StringIds.detecting_device_capabilities))
        val started = withTimeoutOrNull(SDK_INIT_TIMEOUT_MS) { coroutineScope { startSdk(activity) } }
        if (started == null || started.isFailure) {
            AppLogger.warn("SDK start failed or timed out (timedOut=${started == null}) - going on")
        }

        activity.processRegistration()

        activity.postStatus(activity.getString(AppResourceIds.StringIds.loading_onboarding))
    }

    private companion object {
        const val SDK_INIT_TIMEOUT_MS = 15_000L
    }
}
