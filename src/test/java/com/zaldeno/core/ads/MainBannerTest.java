package com.zaldeno.core.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.zaldeno.core.DeviceNetwork;
import com.zaldeno.core.PagePlayer;
import com.zaldeno.core.activity.MainActivity;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import standin.AdNetwork;
import standin.StandInServer;
import unnamed.AppResourceIds;
import unnamed.LoadingFragment;
import unnamed.NotificationCleaner;
import unnamed.PaywallManager;
import unnamed.WebAppInterface;
import unnamed.WebViewFragment;

/**
 * The web app's showBanner / hideBanner reach MainActivity's bottom banner area; the ads the web
 * app asks for bring their paid events to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MainBannerTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own PagePlayer.
     */
    private final PagePlayer page = new PagePlayer();

    /**
     * The companions and PaywallManager hold static state that lives as long as the test process.
     * Clearing the loading flags, the preloaded web view, the banner flag, the pay screen and the
     * screen stack keeps one test's startup from leaking into the next.
     */
    @Before
    public void freshProcessState() throws Exception {
        StandInServer.start();
        DeviceNetwork.online();
        LoadingFragment.Companion.setLoadingInProgress(false);
        LoadingFragment.Companion.setInitializationComplete(false);
        WebViewFragment.Companion.setPreloadedWebView(null);
        WebViewFragment.Companion.setShowBanner(false);
        PaywallManager.INSTANCE.clearPayScreenVisible();
        PaywallManager.INSTANCE.clearScreenStack();
    }

    @After
    public void restoreNetwork() {
        // paidValues is static, so clearing it stops one test's paid values from being reported in
        // another.
        AdNetwork.paidValues.clear();
    }

    /** Starts MainActivity up to the web app, with consent given and onboarding already seen. */
    private MainActivity startWebApp() throws Exception {
        // Consent given earlier, as the consent form stores it; onboarding already seen once.
        NotificationCleaner.putBoolean("ads_consent", true);
        // Both preferences are written before the activity is built, so its startup reads them.
        NotificationCleaner.putBoolean("skip_onboarding_paywall", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first lookup returning null short-circuits the && before isVisible is called on the
        // second lookup.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("WebViewFragment") != null
                && activity.getSupportFragmentManager().findFragmentByTag("WebViewFragment").isVisible());
        return activity;
    }

    @Test
    public void mediumBannerAskedForWithConsentAttachesAndHideRemovesIt() throws Exception {
        MainActivity activity = startWebApp();
        LinearLayout container = activity.findViewById(AppResourceIds.ViewIds.admob_banner_container);
        ViewGroup area = (ViewGroup) container.getParent();
        assertEquals(0, container.getChildCount());
        WebAppInterface bas = WebViewFragment.Companion.getWebAppInterface();

        // The banner is attached asynchronously after the call, so the test waits up to 30 s for
        // exactly one child.
        callFromPage(bas::showBanner);
        waitFor(() -> container.getChildCount() == 1);
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, area.getVisibility());
        // A shown area wraps its content height. After hideBanner its height must be 0 and the
        // container must be empty.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, area.getLayoutParams().height);

        // Here the checks follow callFromPage directly, with no waiting, so what hideBanner posted
        // must have run in that single looper idle.
        callFromPage(bas::hideBanner);
        assertEquals(0, container.getChildCount());
        assertEquals(0, area.getLayoutParams().height);
    }

    @Test
    public void bannerAndRewardedAdAskedForByThePageBringTheirPaidEvents() throws Exception {
        // AdValue amounts are in micros: 1 500 000 EUR micros is 1.5 EUR and 250 000 USD micros is
        // 0.25 USD, the figures the expected log lines carry.
        AdNetwork.paidValues.put("test-admob-banner", new AdValue(1_500_000, "EUR", 1));
        AdNetwork.paidValues.put("test-admob-rewarded", new AdValue(250_000, "USD", 3));
        startWebApp();
        WebAppInterface bas = WebViewFragment.Companion.getWebAppInterface();

        callFromPage(bas::showBanner);
        waitFor(() -> logged("AdMob medium banner paid event: 1.5 EUR"));
        callFromPage(bas::showRewardedAd);
        waitFor(() -> logged("Rewarded ad impression - Value: 0.25 USD"));
    }

    private static boolean logged(String message) {
        // Matches the whole message text among all logs captured so far under the tag "ZaldeNo".
        return ShadowLog.getLogsForTag("ZaldeNo").stream().anyMatch(item -> item.msg.equals(message));
    }

    /** Calls the bridge from another thread, as the WebView does, then runs what it posted. */
    private static void callFromPage(Runnable call) throws InterruptedException {
        // join lets the call finish on its own thread before the looper runs, so everything it
        // posted to the main thread is already queued.
        Thread bridgeThread = new Thread(call);
        bridgeThread.start();
        bridgeThread.join();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper and plays the page until [condition]. */
    private void waitFor(BooleanSupplier condition) throws Exception {
        // This is a 30 000 ms wall-clock limit. Each round checks the condition, then idles 200 ms
        // of looper time, sleeps 20 ms of real time and plays a page round.
        long deadline = System.currentTimeMillis() + 30_000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            page.play();
        }
    }
}
