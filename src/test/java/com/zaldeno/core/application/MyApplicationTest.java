/*
 * Checks two startup effects of MyApplication. A preference written through NotificationCleaner
 * must still read back after a second application instance is attached and created on the same
 * base context. The channel "ALARM_CHANNEL" must exist on the running application.
 */
package com.zaldeno.core.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationManager;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import unnamed.NotificationCleaner;

/** The application the manifest names starts the preferences store and the alarm channel. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void preferencesKeepAValueAcrossANewApplicationInstance() {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        NotificationCleaner.putString("bearer_token", "token-1");

        MyApplication next = new MyApplication();
        // attach is not public, so it is called by reflection with the running application's base
        // context, ahead of onCreate as the framework orders them.
        ReflectionHelpers.callInstanceMethod(next, "attach", ClassParameter.from(Context.class, base));
        next.onCreate();

        assertEquals("token-1", NotificationCleaner.getString("bearer_token", ""));
    }

    @Test
    public void startCreatesTheAlarmChannelLegacyNotificationsPostTo() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No setup is needed because Robolectric creates the manifest's application, and runs its
        // onCreate, before the test body.
        assertNotNull(manager.getNotificationChannel("ALARM_CHANNEL"));
    }
}
