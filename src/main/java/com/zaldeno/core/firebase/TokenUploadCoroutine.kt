/*
 * Sends a push token through PushTokenManager and logs whether the returned Result failed. As a
 * suspend function, it runs inside the coroutine that MyFirebaseMessagingService launches on the
 * IO dispatcher.
 */
package com.zaldeno.core.firebase

import android.util.Log

import unnamed.AppLogger
import unnamed.PushTokenManager

class TokenUploadCoroutine {
    companion object {
        suspend fun run(firebaseMessagingService: MyFirebaseMessagingService, token: String) {
            val manager = PushTokenManager(firebaseMessagingService)
            val result = manager.sendToken(token)
            when {
                result.isFailure -> {
                    Log.w(
                        "XYZ (ExampleVendor)",
                        "Failed to send the token to the server!"
                    )
                }

                else -> {
                    AppLogger.log("Token has been send to the server")
                }
            }
        }
    }
}
