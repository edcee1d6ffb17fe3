/*
 * Drives MyFirebaseMessagingService directly through Robolectric's service controller instead of a
 * real push delivery. The first test builds a RemoteMessage from a Bundle of gcm.n keys, calls
 * onMessageReceived, and checks the notification posted with id 1002: its title, its small icon
 * and the component its tap opens. The second stores a bearer token, calls onNewToken, and waits
 * until StandInServer has recorded the new token under the bearer string built from that stored
 * token.
 */
package com.zaldeno.core.firebase

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import unnamed.NotificationCleaner

/** Push: a message, handed to the service as Firebase's host code hands it, and a new token. */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    @Test
    fun pushMessagePostsANotificationThatOpensTheApp() {
        val app: Application = RuntimeEnvironment.getApplication()
        // The permission is granted first, so posting the notification does not depend on a
        // runtime grant.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val message = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New level")
            putString("gcm.n.body", "Level 7 is open")
        })

        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(message)

        // single() finds exactly one active notification with id 1002 and fails if there is none
        // or more than one.
        val posted = app.getSystemService(NotificationManager::class.java).activeNotifications.single { it.id == 1002 }.notification
        assertEquals("New level", posted.extras.getString(Notification.EXTRA_TITLE))
        // Android refuses to post a notification without a small icon.
        assertNotNull(posted.smallIcon)
        val opens = shadowOf(posted.contentIntent).savedIntent
        // The content intent must point at the same component that the package manager gives as
        // the app's launch activity.
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, opens.component)
    }

    @Test
    fun newPushTokenReachesTheBackend() {
        val app: Application = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        StandInServer.start()
        // The value device-7 is what appears after Bearer in the key that pushTokens is read with
        // below.
        NotificationCleaner.putString("bearer_token", "device-7")

        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("push-token-1")

        // The upload runs in the background.
        val deadline = System.currentTimeMillis() + 5_000
        // Polls every 20 ms for up to 5 s; the assertion after the loop reports the token that was
        // recorded, or null if the deadline passed.
        while (StandInServer.pushTokens["Bearer device-7"] == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertEquals("push-token-1", StandInServer.pushTokens["Bearer device-7"])
    }
}
