/*
 * Checks the retry path for a purchase: an event is put in QueuedEvents, QueuedEventsCheck.run
 * schedules unique work named purchase_event_retry, and that work, once its constraints are
 * released, posts the purchase to StandInServer and empties the queue. setUp gives WorkManager a
 * synchronous executor, clears the server's request log and registers a device over HTTP, so a
 * bearer token is stored before the test runs. retryWork reads the current WorkInfo of the unique
 * work, and the test polls it until it succeeds.
 */
package com.zaldeno.core.backend

import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.zaldeno.core.application.MyApplication
import com.zaldeno.core.application.QueuedEventsCheck
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.AppBackend
import standin.StandInServer
import unnamed.NotificationCleaner
import unnamed.QueuedEvent
import unnamed.QueuedEvents

/** A purchase event queued after a failed send is delivered by the retry worker the app start schedules. */
@RunWith(RobolectricTestRunner::class)
class PurchaseEventRetryTest {
    private val app = RuntimeEnvironment.getApplication() as MyApplication

    @Before
    fun setUp() {
        StandInServer.start()
        AppBackend.reset()
        StandInServer.received.clear()
        // A SynchronousExecutor runs each enqueued job on the calling thread, so the worker runs
        // without a background pool once its constraints are met.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        // A device the stand-in registered.
        val reply = OkHttpClient().newCall(
            Request.Builder().url("http://127.0.0.1:8089/api/register")
                .post("""{"device_id":"retry-test-device"}""".toRequestBody("application/json".toMediaType()))
                .build()
        ).execute().use { it.body!!.string() }
        // The token from the register reply is stored under bearer_token before any request the
        // test makes.
        NotificationCleaner.putString("bearer_token", JSONObject(reply).getString("bearer_token"))
    }

    /**
     * This returns null while no work of that name exists, and the first entry otherwise.
     */
    private fun retryWork(): WorkInfo? =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("purchase_event_retry").get().firstOrNull()

    @Test
    fun queuedPurchaseIsDeliveredByTheRetryWorker() {
        QueuedEvents.requeue(app, QueuedEvent(4.99, 0))

        QueuedEventsCheck.run(app)
        // Two seconds of looper time let the check's main-thread steps run and enqueue the work
        // before it is looked up.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val work = retryWork()!!
        // Test WorkManager reports constraints as met only through its test driver, so without
        // this call the retry work would stay enqueued.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        // This loop runs at most 200 rounds of 10 ms looper time plus 10 ms sleep, about 2 s of
        // real time; then the assertion reports whatever state the work reached.
        for (i in 0 until 200) {
            if (retryWork()?.state == WorkInfo.State.SUCCEEDED) break
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }

        assertEquals(WorkInfo.State.SUCCEEDED, retryWork()!!.state)
        assertTrue(StandInServer.received.any { it.startsWith("POST /api/purchase ") && it.contains("4.99") })
        assertTrue(QueuedEvents.getQueuedEvents(app).isEmpty())
    }
}
