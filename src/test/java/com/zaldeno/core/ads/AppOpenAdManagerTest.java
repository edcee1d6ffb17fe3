package com.zaldeno.core.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppOpenAdManager;

/** The app-open ad of a return to the app (OnFocusActivity's call). */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdManagerTest {

    @Test
    public void adLoadedOnOneReturnShowsOnTheNextAndThenGoesOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger done = new AtomicInteger();

        // Nothing loaded yet: the app goes on at once, and an ad loads for the next return.
        AppOpenAdManager.INSTANCE.showAdIfAvailable(activity, () -> { done.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(1, done.get());
        shadowOf(getMainLooper()).idle();

        // The loaded ad shows; the app goes on once it is closed.
        AppOpenAdManager.INSTANCE.showAdIfAvailable(activity, () -> { done.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(1, done.get());
        shadowOf(getMainLooper()).idle();
        assertEquals(2, done.get());
    }
}
