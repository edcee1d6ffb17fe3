package com.zaldeno.core.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.AdNetwork;
import unnamed.AdManager2;

/** AdManager2.showInterstitialAd: the app goes on once even when no interstitial comes. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    @After
    public void restoreNetwork() {
        AdNetwork.fill = true;
    }

    @Test
    public void failedLoadClosesTheDialogAndRunsOnDismissOnceEvenPastTheWatchdog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdNetwork.fill = false;
        AtomicInteger dismissed = new AtomicInteger();

        // The counter's increment is passed as the callback, so its value counts how many times
        // the app would go on.
        AdManager2.AdUtils.showInterstitialAd(activity, dismissed::incrementAndGet, false);
        Dialog loading = ShadowDialog.getLatestDialog();
        // Right after the call the dialog is showing and the callback has not run; the result
        // arrives only once the looper runs.
        assertTrue(loading.isShowing());
        assertEquals(0, dismissed.get());

        shadowOf(getMainLooper()).idle();
        assertEquals(1, dismissed.get());
        assertFalse(loading.isShowing());

        // Idling 16 s runs any delayed task posted within that span, and the count staying at 1
        // shows that none of them calls onDismiss again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(1, dismissed.get());
    }
}
