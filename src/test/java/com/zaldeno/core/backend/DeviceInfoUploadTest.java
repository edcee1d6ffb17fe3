/*
 * Checks that DeviceInfoCollector.collectAndSend, run with a Robolectric activity, produces
 * exactly one device-info upload at AppBackend. StandInServer is started and AppBackend reset
 * before each test, so the upload list starts empty. The test then drives the main looper until an
 * upload appears and checks its info section (collector key, package name) and its data section
 * (build fingerprint, storage, permissions).
 */
package com.zaldeno.core.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.google.gson.JsonObject;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import standin.AppBackend;
import standin.StandInServer;
import unnamed.DeviceInfoCollector;

/** The device information the calrodor collector gathers reaches the stand-in's upload route. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUploadTest {

    @Before
    public void startBackend() throws Exception {
        StandInServer.start();
        AppBackend.reset();
    }

    @Test
    public void collectedDeviceInfoIsUploadedWithTheCollectorKey() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DeviceInfoCollector.collectAndSend(activity);
        // This loop runs at most 200 rounds, each advancing the main looper 100 ms and sleeping 50
        // ms, so it gives up after about 10 s of real sleep. If nothing arrives, the size
        // assertion below fails instead of the test hanging.
        for (int i = 0; i < 200 && AppBackend.deviceInfo.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }

        assertEquals(1, AppBackend.deviceInfo.size());
        JsonObject upload = AppBackend.deviceInfo.get(0);
        JsonObject info = upload.getAsJsonObject("info");
        assertEquals("stand-in-collector", info.get("dataCollectorKey").getAsString());
        assertEquals(activity.getPackageName(), info.get("applicationId").getAsString());
        JsonObject data = upload.getAsJsonObject("data");
        assertFalse(data.getAsJsonObject("build").get("fingerprint").getAsString().isEmpty());
        assertTrue(data.has("storage"));
        assertTrue(data.has("permissions"));
    }
}
