/*
 * Checks that the premium paywall, once the web app's bridge opens it in a MainActivity, survives
 * three things: a repeated request, a renavigation to the web view, and a presentation opened and
 * closed on top of it. It goes away only after its own close button is tapped. Time is advanced
 * only through idle and waitFor, which step the main looper and call page.play between steps, so
 * the page's scripted side interleaves with the app's main thread. Bridge methods run through
 * callFromPage on a separate thread, as a WebView would call them.
 */
package com.zaldeno.core.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.zaldeno.core.DeviceNetwork;
import com.zaldeno.core.PagePlayer;
import com.zaldeno.core.activity.MainActivity;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;
import unnamed.LoadingFragment;
import unnamed.NotificationCleaner;
import unnamed.PaywallManager;
import unnamed.WebAppInterface;
import unnamed.WebViewFragment;

/**
 * The premium paywall the web app opens (showPremiumPaywall) while it is on screen: asked for
 * again, the web app shown again, a presentation opened from it and closed, then its own close.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumPaywallTest {

    /**
     * The page's side, played one step per looper step. JUnit builds a new test object for each
     * test method, so each test gets its own instance.
     */
    private final PagePlayer page = new PagePlayer();

    /**
     * The Companion and INSTANCE members are process-wide, so they are reset before MainActivity
     * is built. Otherwise a loading flag, a cached WebView or a visible-paywall flag left by an
     * earlier test would change what startup shows.
     */
    @Before
    public void freshProcessState() throws Exception {
        StandInServer.start();
        DeviceNetwork.online();
        LoadingFragment.Companion.setLoadingInProgress(false);
        LoadingFragment.Companion.setInitializationComplete(false);
        // Without this, the new fragment would pick up the previous test's WebView and its bridge.
        WebViewFragment.Companion.setPreloadedWebView(null);
        PaywallManager.INSTANCE.clearPayScreenVisible();
        PaywallManager.INSTANCE.clearScreenStack();
    }

    @Test
    public void paywallOnScreenStaysUntilItsOwnClose() throws Exception {
        // Written before the activity is built, because startup runs inside setup().
        NotificationCleaner.putBoolean("skip_onboarding_paywall", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The bridge is used only once the web view is visible and the premium_button presentation
        // is already cached.
        waitFor(() -> fragments.findFragmentByTag("WebViewFragment") != null
                && fragments.findFragmentByTag("WebViewFragment").isVisible()
                && PaywallManager.INSTANCE.getCachedPresentation("premium_button") != null);
        WebAppInterface bas = WebViewFragment.Companion.getWebAppInterface();
        // A one-element array lets the lambda count close callbacks. The count must stay 0 until
        // the paywall's own close and be exactly 1 after it.
        int[] closes = {0};
        PaywallManager.INSTANCE.addOnCloseCallback(() -> { closes[0]++; return Unit.INSTANCE; });

        // Asked for again while it is showing. The count below filters every fragment by the
        // paywall's tag and expects exactly one.
        callFromPage(bas::showPremiumPaywall);
        waitFor(() -> text(fragments, "Fenteno_premium_button", "Go premium") != null);
        callFromPage(bas::showPremiumPaywall);
        // idle instead of waitFor, because nothing new should appear; a full second of looper time
        // passes the web app's paywall check.
        idle();
        assertEquals(1, fragments.getFragments().stream().filter(f -> "Fenteno_premium_button".equals(f.getTag())).count());

        // The web app shown again, as LoadingFragment does: the paywall on screen stays.
        activity.navigateToWebViewFragment(null);
        idle();
        assertNotNull(text(fragments, "Fenteno_premium_button", "Go premium"));
        assertTrue(PaywallManager.INSTANCE.isPayScreenVisible());

        // A presentation opened from the paywall closes alone.
        click(text(fragments, "Fenteno_premium_button", "See another offer"));
        // The second presentation's text is polled for instead of waiting a fixed delay.
        waitFor(() -> text(fragments, "Fenteno_onfocus", "Welcome back") != null);
        click(text(fragments, "Fenteno_onfocus", "Close"));
        // Waits until the inner fragment is removed, then idles so any delayed work after its
        // close has run before the paywall is checked.
        waitFor(() -> fragments.findFragmentByTag("Fenteno_onfocus") == null);
        idle();
        assertNotNull(text(fragments, "Fenteno_premium_button", "Go premium"));
        assertTrue(PaywallManager.INSTANCE.isPayScreenVisible());
        // Closing the inner presentation must not fire the callbacks registered for the paywall.
        assertEquals(0, closes[0]);

        click(text(fragments, "Fenteno_premium_button", "Close"));
        waitFor(() -> fragments.findFragmentByTag("Fenteno_premium_button") == null);
        idle();
        assertFalse(PaywallManager.INSTANCE.isPayScreenVisible());
        // Only the paywall's own close clears isPayScreenVisible and runs the registered callback,
        // exactly once.
        assertEquals(1, closes[0]);
        assertNull(fragments.findFragmentByTag("Fenteno_premium_button"));
    }

    /**
     * The click is performed on the label's parent view, not on the TextView that holds the text.
     */
    private static void click(View label) {
        ((View) label.getParent()).performClick();
    }

    /** The text view showing [text] in the fragment tagged [tag], or null. */
    private static View text(FragmentManager fragments, String tag, String text) {
        // Returns null while the fragment is absent or its view is not yet created, so waitFor can
        // poll before the fragment exists.
        Fragment fragment = fragments.findFragmentByTag(tag);
        return fragment == null || fragment.getView() == null ? null : findText(fragment.getView(), text);
    }

    /**
     * Depth-first search that skips any view not VISIBLE together with its whole subtree, so text
     * inside hidden or gone views is never returned. contentEquals compares characters, so a
     * Spanned text matches as well.
     */
    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Calls the bridge from another thread, as the WebView does, then runs what it posted. */
    private static void callFromPage(Runnable call) throws InterruptedException {
        // join waits for the bridge method to return, so whatever it posted is already queued when
        // idleMainLooper runs the main looper.
        Thread bridgeThread = new Thread(call);
        bridgeThread.start();
        bridgeThread.join();
        ShadowLooper.idleMainLooper();
    }

    /** A second of the main looper's clock, past the web app's 300 ms paywall check. */
    private void idle() throws Exception {
        // Ten steps of 100 ms of looper time, each with a short real sleep for background threads
        // and a page.play, give 1000 ms in all.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            page.play();
        }
    }

    /** Runs the main looper and plays the page until [condition]. */
    private void waitFor(BooleanSupplier condition) throws Exception {
        // The deadline is in wall time, but each pass advances the looper clock by 200 ms. For
        // example, 100 passes sleep about 2 s yet move the looper 20 s.
        long deadline = System.currentTimeMillis() + 30_000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            page.play();
        }
    }
}
