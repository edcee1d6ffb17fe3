/*
 * Exercises the message and nickname clients against AppBackend with a device that setUp registers
 * over HTTP, storing its bearer token under bearer_token before each test. The message test lists
 * the single message, marks it read, and lists again to see the change kept. The nickname test
 * shows that the stored nickname changes only when the backend accepts the update and is left
 * alone when the submit fails.
 */
package com.zaldeno.core.backend

import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.AppBackend
import standin.StandInServer
import unnamed.MessageService
import unnamed.NotificationCleaner
import unnamed.ScoreApiClient
import unnamed.UserUpdateClient

/** The clients a registered device uses: messages (listed, marked read) and the nickname. */
@RunWith(RobolectricTestRunner::class)
class RegisteredDeviceClientsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandInServer.start()
        AppBackend.reset()
        // A device the stand-in registered.
        val reply = OkHttpClient().newCall(
            Request.Builder().url("http://127.0.0.1:8089/api/register")
                .post("""{"device_id":"messages-test-device"}""".toRequestBody("application/json".toMediaType()))
                .build()
        ).execute().use { it.body!!.string() }
        NotificationCleaner.putString("bearer_token", JSONObject(reply).getString("bearer_token"))
    }

    @Test
    fun aListedMessageIsMarkedRead() {
        // single() also asserts that the freshly reset backend lists exactly one message.
        val message = runBlocking { ScoreApiClient(app).fetchResult() }.getOrThrow().data.single()
        assertFalse(message.read)

        assertTrue(MessageService(app).markAsRead(message.id))
        // An id one past the listed message's id matches no message, so markAsRead reports false
        // rather than throwing.
        assertFalse(MessageService(app).markAsRead(message.id + 1))

        // A second fetch through a new client shows that the read flag was kept by the backend,
        // not just by the client.
        val after = runBlocking { ScoreApiClient(app).fetchResult() }.getOrThrow().data.single()
        assertEquals(message.id, after.id)
        assertTrue(after.read)
    }

    @Test
    fun theNicknameIsKeptOnlyWhenTheBackendTookIt() {
        assertTrue(runBlocking { UserUpdateClient(app).submitUpdate("Ada") }.getOrThrow())
        assertEquals("Ada", NotificationCleaner.getString("nickname", ""))

        // With AppBackend.unavailable set, the submit returns a failed Result, and the nickname
        // Ada stored by the first call must stay.
        AppBackend.unavailable = true
        assertTrue(runBlocking { UserUpdateClient(app).submitUpdate("Bob") }.isFailure)
        assertEquals("Ada", NotificationCleaner.getString("nickname", ""))
    }
}
