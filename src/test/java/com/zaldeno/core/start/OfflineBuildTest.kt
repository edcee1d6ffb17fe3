package com.zaldeno.core.start

import com.zaldeno.core.DeviceNetwork
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import unnamed.AdManager2
import unnamed.BuildDownloadTask
import unnamed.NotificationCleaner

/** The offline build comes from the backend and is then what the web view starts from; the reachability probe asks the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class OfflineBuildTest {

    @Before
    fun server() {
        StandInServer.start()
    }

    @Test
    fun downloadedOfflineBuildBecomesTheStartUrl() {
        val app = RuntimeEnvironment.getApplication()
        NotificationCleaner.putBoolean("build_package_enabled", true)
        assertEquals("http://127.0.0.1:8089/", AdManager2.url(app))

        runBlocking { BuildDownloadTask(app).run() }

        assertTrue(File(app.filesDir, "offline_build/index.html").readText().contains("Offline build."))
        assertTrue(NotificationCleaner.getBoolean("build_available", false))
        assertEquals("https://bas.offline/index.html", AdManager2.url(app))
    }

    @Test
    fun internetIsReachableOnlyWhenTheProbeAnswers() {
        val app = RuntimeEnvironment.getApplication()
        DeviceNetwork.online()
        assertTrue(AdManager2.isInternetReachable(app))
        // A network that is up but leads nowhere: the probe gets no answer.
        StandInServer.stop()
        try {
            assertFalse(AdManager2.isInternetReachable(app))
        } finally {
            StandInServer.start()
        }
    }
}
