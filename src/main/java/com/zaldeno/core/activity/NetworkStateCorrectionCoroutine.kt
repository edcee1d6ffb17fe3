/*
 * Sets MainActivity's connected flag to a freshly measured value and logs the transition; equal
 * values do nothing. A new value of false with the loading fragment showing also reruns the
 * startup network check.
 */
package com.zaldeno.core.activity

import unnamed.AppLogger

internal class NetworkStateCorrectionCoroutine(
    private val accurate: Boolean,
    private val activity: MainActivity,
) {
    suspend fun invokeSuspend() {
        if (accurate != MainActivity.getConnected(activity)) {
            val message = "[MainActivity] 📶 Network state corrected: " + MainActivity.getConnected(activity) + " -> " + accurate
            AppLogger.log(message)
            MainActivity.setConnected(activity, accurate)
            if (!accurate && activity.isLoadingFragmentVisible()) {
                activity.checkNetworkOnStartup()
            }
        }
    }
}
