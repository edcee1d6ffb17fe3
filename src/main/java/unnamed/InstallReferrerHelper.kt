/*
 * Connects once to the Play install-referrer service, passes a non-empty referrer on, then closes
 * the connection. A shared one-shot guard lets the completion callback fire a single time,
 * whichever exit path comes first: setup finished, service disconnected, or a failed start.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Reads the install referrer from the Play Store and hands it to AdManager2.setInstallReferrer
 * (stored, and given to Fenteno as attributes). [onDone] runs once whatever happens, also when
 * the Play Store is missing or the service disconnects.
 */
object InstallReferrerHelper {

    @JvmStatic
    fun fetch(context: Context, onDone: () -> Unit) {
        val called = AtomicBoolean(false)
        // compareAndSet lets only the first caller through, so a disconnect after a finished setup
        // does not run onDone a second time.
        val finish = { if (called.compareAndSet(false, true)) onDone() }
        val client = InstallReferrerClient.newBuilder(context.applicationContext).build()
        try {
            client.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    try {
                        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                            // The referrer read here may be null or empty. Either way it is logged
                            // but not stored.
                            val referrer = client.installReferrer.installReferrer
                            AppLogger.info("Install referrer: $referrer")
                            if (!referrer.isNullOrEmpty()) {
                                AdManager2.setInstallReferrer(context, referrer)
                            }
                        } else {
                            Log.w("IRF (InstallReferrer)", "Install referrer unavailable (code $responseCode)")
                        }
                    } catch (e: Exception) {
                        Log.w("IRF (InstallReferrer)", "Failed to read install referrer", e)
                    } finally {
                        // Closing in finally releases the connection after success, a non-OK code
                        // or a read error alike, and always before onDone runs.
                        client.endConnection()
                        finish()
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {
                    finish()
                }
            })
        } catch (e: Exception) {
            Log.w("IRF (InstallReferrer)", "Install referrer service failed to start", e)
            finish()
        }
    }
}
