/*
 * Handles Firebase Cloud Messaging callbacks. A message that carries a notification payload is
 * shown as a high-priority, ongoing system notification that opens the app when tapped. A
 * refreshed push token is handed to TokenUploadCoroutine, but only when notification permission is
 * granted. Messages without a notification payload produce no notification. The token upload runs
 * off the main thread, so onNewToken returns before it finishes.
 */
package com.zaldeno.core.firebase

import android.app.NotificationManager
import android.app.PendingIntent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AdManager2.AdUtils
import unnamed.AppLogger
import unnamed.NotificationChannels
import unnamed.NotificationChannelsQ

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        var messageBodyTitle: String?
        var messageBody: String?

        // Check if message contains a notification payload.
        val notification = remoteMessage.notification
        // Data-only messages leave notification null and end here with no effect. Title or body
        // may still be null, and the builder accepts null text.
        if (notification != null) {
            messageBodyTitle = notification.title
            messageBody = notification.body
            AppLogger.log("Received message message: $messageBodyTitle - $messageBody")
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // Channels exist only from API 26. NotificationManager accepts repeated calls for an
            // existing channel id, so this runs on every message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannels.doNothing()
                val importantChannel = NotificationChannels.createImportantChannel()
                NotificationChannels.setShowBadge(importantChannel)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    NotificationChannelsQ.configure(importantChannel)
                }
                notificationManager.createNotificationChannel(importantChannel)
            }
            // pattern: alternating pause and vibrate durations in ms
            val vibration = longArrayOf(1000, 1000, 1000, 1000, 1000)
            val appIcon = AdUtils.getAppIcon(this)
            // On API 26 and above, the notification is shown only if a channel with this id
            // exists.
            // A tap opens the app; MainActivity cancels the notification when it resumes.
            val openApp = PendingIntent.getActivity(
                this,
                1002,
                packageManager.getLaunchIntentForPackage(packageName),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
            val builder = NotificationCompat.Builder(this, "important_msg")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentIntent(openApp)
                .setContentTitle(messageBodyTitle)
                .setContentText(messageBody)
                .setVibrate(vibration)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(true)
                .setAutoCancel(false)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setOnlyAlertOnce(false)
            if (appIcon != null) {
                builder.setLargeIcon(appIcon.toBitmap())
            }
            val notification = builder.build()
            // The fixed id 1002 means each new message replaces the notification left by the
            // previous one instead of adding another.
            notificationManager.notify(1002, notification)
        }
    }

    override fun onNewToken(s: String) {
        AppLogger.log("Received new push token: $s")
        if (AdUtils.hasNotificationPermission(this)) {
            AppLogger.log("Storing new push token in settings: $s")
            // A new scope on the IO dispatcher is used, so the callback returns at once and the
            // upload stays off the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                TokenUploadCoroutine.run(this@MyFirebaseMessagingService, s)
            }
        } else {
            AppLogger.log("Push permissions not granted. Not sending token to server.")
        }
    }
}
