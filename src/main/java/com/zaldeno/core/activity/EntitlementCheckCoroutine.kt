/*
 * Runs CheckEntitlementTask for the given MainActivity and only logs the outcome. A successful
 * Result logs entitled and validUntil, and a failed one logs a warning. Any Exception from
 * creating or executing the task is caught and logged rather than passed to the caller.
 */
package com.zaldeno.core.activity

import android.util.Log
import unnamed.AppLogger
import unnamed.CheckEntitlementTask

internal suspend fun checkEntitlementStatus(activity: MainActivity) {
    try {
        AppLogger.debug("[MainActivity] 🚀 Creating CheckEntitlementTask...")
        val checkEntitlementTask = CheckEntitlementTask(activity)

        val result = checkEntitlementTask.execute()

        result.onSuccess { entitlement ->
            AppLogger.debug("[MainActivity] ✅ Entitlement check completed successfully: entitled=${entitlement?.entitled}, validUntil=${entitlement?.validUntil}")
        }.onFailure { error ->
            Log.w("DEMO (DemoSoft)", "[MainActivity] ⚠️ Entitlement check failed: ${error.message}")
        }
    } catch (e: Exception) {
        Log.e("DEMO (DemoSoft)", "[MainActivity] 🚨 Error during entitlement check", e)
    }
}
