package com.zaldeno.core.backend

import android.app.Application
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.AppBackend
import standin.StandInServer
import unnamed.ActivityHost
import unnamed.AnalyticsReporter
import unnamed.CheckEntitlementTask
import unnamed.GameStore
import unnamed.NotificationCleaner
import unnamed.RegisterTask
import unnamed.ScoreApiClient
import unnamed.ScoreSearchClient
import unnamed.TriggerPurchasedEvent
import unnamed.UserUpdateClient
import unnamed.register

/** The app's backend clients against the stand-in server, through the calls the app makes. */
@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        StandInServer.start()
        AppBackend.reset()
        StandInServer.received.clear()
    }

    /** Runs [block] off the main thread while the main looper keeps turning, as in the app. */
    private fun <T> run(block: suspend CoroutineScope.() -> T): T {
        // async starts the block at once on Dispatchers.IO. The loop then polls isCompleted,
        // idling 10 ms of looper time and sleeping 10 ms of real time per round, with no timeout.
        val result = CoroutineScope(Dispatchers.IO).async(block = block)
        while (!result.isCompleted) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        // Once isCompleted is true, getCompleted returns the value or rethrows the exception the
        // block ended with.
        @OptIn(ExperimentalCoroutinesApi::class)
        return result.getCompleted()
    }

    private fun registerDevice() {
        assertTrue(run { RegisterTask(app).register(this) })
    }

    @Test
    fun registrationStoresTheTokenTheStandInIssued() {
        registerDevice()

        // The empty default tells "no token stored" apart from a stored one.
        assertFalse(NotificationCleaner.getString("bearer_token", "").isEmpty())
        // The backend knows the stored token: it lists this device's welcome message.
        val messages = run { ScoreApiClient(app).fetchResult() }.getOrThrow()
        // single() fails unless the list holds exactly one message.
        assertEquals("Welcome", messages.data.single().title)
    }

    @Test
    fun failedRegistrationRetriesThenReportsFailure() {
        AppBackend.unavailable = true
        val start = System.currentTimeMillis()

        val registered = run { RegisterTask(app).register(this) }

        assertFalse(registered)
        // The trailing space in the prefix confines the count to POST requests on exactly
        // /api/register; three such attempts are expected.
        assertEquals(3, StandInServer.received.count { it.startsWith("POST /api/register ") })
        // At least 4 s spent across the three attempts shows that the client waits between them.
        assertTrue(System.currentTimeMillis() - start >= 4000)
        assertEquals("", NotificationCleaner.getString("bearer_token", ""))
    }

    @Test
    fun entitlementIsFalseUntilAPurchaseIsRecorded() {
        registerDevice()
        val activity = Robolectric.buildActivity(ActivityHost::class.java).setup().get()

        val before = run { CheckEntitlementTask(activity).execute() }.getOrThrow()
        assertFalse(before!!.entitled)
        // With true as the default, this passes only if false was actually stored.
        assertFalse(NotificationCleaner.getBoolean("is_entitled", true))

        run { TriggerPurchasedEvent(app).sendPurchase(4.99) }
        val after = run { CheckEntitlementTask(activity).execute() }.getOrThrow()
        assertTrue(after!!.entitled)
        // Here the default is false, so this passes only if true was stored.
        assertTrue(NotificationCleaner.getBoolean("is_entitled", false))
        assertNotNull(NotificationCleaner.getString("entitled_valid_until", null))
    }

    @Test
    fun aSavedScoreIsFoundBySearch() {
        registerDevice()
        val activity = Robolectric.buildActivity(ActivityHost::class.java).setup().get()
        run { UserUpdateClient(app).submitUpdate("Ada") }.getOrThrow()

        val uuid = run { AnalyticsReporter(activity).requestStart("snake") }.getOrThrow()
        // saveScore must return the same uuid that requestStart issued for the game.
        assertEquals(uuid, run { GameStore(activity).saveScore("snake", uuid, 420) }.getOrThrow())

        // The one score saved above must come back alone, ranked first, with the nickname and
        // score that were submitted.
        val found = run { ScoreSearchClient(app).searchScores("", "snake", "ad") }.getOrThrow().list
        assertEquals(1, found.size)
        assertEquals("Ada", found[0].getNickname())
        assertEquals(420, found[0].getScore())
        assertEquals(1, found[0].getRank())
    }
}
