/*
 * Polls connectivity every 20 s while the scope is active, skipping the probe when the no-internet
 * gate is blocked or offline mode is supported. The reachability check runs on the IO dispatcher.
 * Only a change against MainActivity's connected flag acts: a loss clears the flag and either
 * reruns the startup network check or shows the no-internet dialog, and a regain calls
 * onConnectionRestored.
 */
package com.zaldeno.core.activity

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import unnamed.AppLogger

internal class ConnectivityHeartbeatCoroutine(
    private val activity: MainActivity,
) {
    suspend fun CoroutineScope.invokeSuspend() {
        while (isActive) {
            // The delay comes before the probe, so the first check runs 20 s after the loop
            // starts.
            delay(20000)
            if (!activity.noInternetGate.isBlocked()) {
                if (!activity.isOfflineModeSupported()) {
                    val booleanValue = withContext(Dispatchers.IO) {
                        CheckNetworkReachableCoroutine(activity).invokeSuspend()
                    }
                    if (!booleanValue && MainActivity.getConnected(activity)) {
                        Log.w("KSL (KestrelLabs)", "[MainActivity] 📵 Heartbeat found no connection")
                        MainActivity.setConnected(activity, false)
                        if (activity.isLoadingFragmentVisible()) {
                            activity.checkNetworkOnStartup()
                        } else {
                            activity.showNoInternetDialog()
                        }
                    } else if (booleanValue && !MainActivity.getConnected(activity)) {
                        AppLogger.log("[MainActivity] 📶 Heartbeat found the connection back")
                        activity.onConnectionRestored()
                    }
                }
            }
        }
    }
}
