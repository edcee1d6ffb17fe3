/*
 * Measures network availability on the caller's dispatcher, then applies it through
 * NetworkStateCorrectionCoroutine on the main dispatcher, where the flag and UI calls run.
 */
package com.zaldeno.core.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AdManager2

internal class RegisterNetworkCallbackCoroutine(
    private val activity: MainActivity,
) {
    suspend fun invokeSuspend() {
        val companion = AdManager2.AdUtils
        val accurate = companion.isNetworkAvailable(activity)
        withContext(Dispatchers.Main) {
            NetworkStateCorrectionCoroutine(accurate, activity).invokeSuspend()
        }
    }
}
