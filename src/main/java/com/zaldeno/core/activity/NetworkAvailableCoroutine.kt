package com.zaldeno.core.activity

import unnamed.AdManager2

// Network availability check run inside the network retry loop's coroutine
internal suspend fun isNetworkAvailableFor(activity: MainActivity): Boolean {
    return AdManager2.AdUtils.isNetworkAvailable(activity)
}
