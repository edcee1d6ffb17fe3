package com.zaldeno.core.activity

import unnamed.AdManager2

/** The heartbeat's probe: whether the internet can really be reached (blocking; run it on IO). */
internal class CheckNetworkReachableCoroutine(
    private val activity: MainActivity,
) {
    fun invokeSuspend(): Boolean = AdManager2.isInternetReachable(activity)
}
