package com.zaldeno.core.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import com.zaldeno.core.activity.OnFocusActivity;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.AdNetwork;
import standin.StandInServer;
import unnamed.AlarmActivity;
import unnamed.AppOpenAdManager;
import unnamed.AppResourceIds;
import unnamed.NotificationCleaner;

/** A user entitled by the last entitlement check sees no ads: no alarm banner, no app-open ad. */
@RunWith(RobolectricTestRunner.class)
public class EntitledUserAdsTest {

    @After
    public void restoreNetwork() {
        AdNetwork.fill = true;
    }

    /** What CheckEntitlementTask stores after the backend answered entitled for 30 more days. */
    private static void storeEntitlement() {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        NotificationCleaner.putBoolean("is_entitled", true);
        NotificationCleaner.putString("entitled_valid_until",
                utc.format(new Date(System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000)));
    }

    @Test
    public void alarmScreenLoadsNoBanner() {
        storeEntitlement();
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        LinearLayout container = activity.findViewById(AppResourceIds.ViewIds.admob_alarm_banner_container);

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, ((View) container.getParent()).getVisibility());
    }

    @Test
    public void returnToTheAppShowsNoAppOpenAd() throws Exception {
        StandInServer.start();
        // An app-open ad loaded on an earlier return, before the purchase.
        Activity earlier = Robolectric.buildActivity(Activity.class).setup().get();
        AppOpenAdManager.INSTANCE.showAdIfAvailable(earlier, () -> Unit.INSTANCE);
        shadowOf(getMainLooper()).idle();
        storeEntitlement();
        // No more ads to be had: a shown ad could not be replaced.
        AdNetwork.fill = false;

        Robolectric.buildActivity(OnFocusActivity.class).setup();
        shadowOf(getMainLooper()).idle();

        // The ad is still unused: AppOpenAdManager has it to show, and goes on once it is closed.
        AtomicInteger done = new AtomicInteger();
        AppOpenAdManager.INSTANCE.showAdIfAvailable(earlier, () -> { done.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(0, done.get());
        shadowOf(getMainLooper()).idle();
        assertEquals(1, done.get());
    }
}
