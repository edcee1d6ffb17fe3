package com.zaldeno.core.application

import android.app.Application
import android.app.NotificationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import unnamed.AppLogger
import unnamed.DeferredStartupTask
import unnamed.ManifestMetadata
import unnamed.MetaAttribution
import unnamed.NotificationCleaner
import unnamed.NotificationChannels
import unnamed.PaywallManager
import unnamed.WebAppInterface

/**
 * The application: opens the preferences store before any receiver or activity reads it, creates
 * the notification channel that legacy notifications and alarms post to, and starts the SDKs that
 * must start with the process.
 */
class MyApplication : Application() {

    /** The bridge of the web view that shows the web app, once WebViewFragment has made it. */
    @Volatile
    private var webAppInterface: WebAppInterface? = null

    fun registerWebAppInterface(webAppInterface: WebAppInterface) {
        this.webAppInterface = webAppInterface
    }

    fun getWebAppInterface(): WebAppInterface? = webAppInterface

    override fun onCreate() {
        super.onCreate()
        // First, so the boot receiver and every activity find the store open.
        NotificationCleaner.init(this)
        createAlarmChannel()
        activateAppMetrica()
        MetaAttribution.registerActivityTracker(this)
        MetaAttribution.initialize(this)
        PaywallManager.registerImmersiveMode(this)
        QueuedEventsCheck.run(this)
        Handler(Looper.getMainLooper()).post(DeferredStartupTask(this, 0))
    }

    /** The "ALARM_CHANNEL" channel that NotificationHelper's legacy notifications post to. */
    private fun createAlarmChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val channel = NotificationChannels.createAlarmChannel()
        NotificationChannels.setAlarmDescription(channel)
        NotificationChannels.enableLights(channel)
        NotificationChannels.setRedLightColor(channel)
        NotificationChannels.setLockscreenPublic(channel)
        NotificationChannels.enableVibration(channel)
        NotificationChannels.setBypassDnd(channel)
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
    }

    /** AppMetrica runs only when the manifest names its API key. */
    private fun activateAppMetrica() {
        val apiKey = ManifestMetadata.getAppMetricaApiKey(this)
        if (apiKey.isNullOrEmpty()) {
            return
        }
        AppMetrica.activate(this, AppMetricaConfig.newConfigBuilder(apiKey).build())
        AppLogger.info("AppMetrica activated")
    }

    companion object
}
