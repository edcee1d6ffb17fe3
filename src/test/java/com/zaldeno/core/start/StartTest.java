/*
 * Runs the app's start flows under Robolectric against StandInServer, AdNetwork, SdkBackend and
 * PaidStore, with PagePlayer answering for the web page. Before each test, the server is started,
 * the network is set online and the static start state left by earlier tests is cleared; after
 * each test, PaidStore goes back to unpaid. Most tests build an activity and then loop in waitFor,
 * which advances the main looper, sleeps and lets PagePlayer play until a fragment tag shows a
 * text or is visible. Bridge calls go through callFromPage on a separate thread, while leave and
 * freshProcessLifecycle simulate going to the background and starting a new process.
 */
package com.zaldeno.core.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.FastSafeIterableMap;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.zaldeno.core.DeviceNetwork;
import com.zaldeno.core.PagePlayer;
import com.zaldeno.core.PaidStore;
import com.zaldeno.core.RecordingWebView;
import com.zaldeno.core.activity.DeepLinkActivity;
import com.zaldeno.core.activity.MainActivity;
import com.zaldeno.core.activity.OnFocusActivity;
import com.zaldeno.core.activity.StartupActivity;
import io.fenteno.ext.Fenteno;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import standin.AdNetwork;
import standin.SdkBackend;
import standin.StandInServer;
import unnamed.AdManager2;
import unnamed.AlarmActivity;
import unnamed.LoadingFragment;
import unnamed.PaywallManager;
import unnamed.R;
import unnamed.WebAppInterface;
import unnamed.WebViewFragment;

/**
 * The app's start against the stand-ins: MainActivity's splash, SDK start, onboarding paywall and
 * web app; a start URL from the intent; the no-internet gate; a deep link to the premium paywall;
 * a paid purchase on the premium paywall the page asks for; StartupActivity's launch of its
 * target; returns to the foreground (the onfocus screen, the page's resumeApp); a start with
 * notifications allowed. The web page's side is played by PagePlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * One PagePlayer serves each test: waitFor calls play on every round, and the tests read the
     * loaded url and page text from it.
     */
    private final PagePlayer page = new PagePlayer();

    @Before
    public void freshProcessState() throws Exception {
        StandInServer.start();
        DeviceNetwork.online();
        // The process-wide start state of an earlier test's activities.
        LoadingFragment.Companion.setLoadingInProgress(false);
        LoadingFragment.Companion.setInitializationComplete(false);
        WebViewFragment.Companion.setPreloadedWebView(null);
        PaywallManager.INSTANCE.clearPayScreenVisible();
        PaywallManager.INSTANCE.clearScreenStack();
    }

    @After
    public void unpaidStore() {
        // PaidStore.paid is static and set to true by the purchase test; resetting it here means
        // later tests start unpaid.
        PaidStore.paid = false;
    }

    @Test
    public void launchShowsOnboardingThenReachesTheWebAppScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait is capped at 30 s; the onboarding paywall counts as shown only once its
        // fragment has a view holding a visible Unlock everything text.
        waitFor(() -> shown(activity, "Fenteno_onboarding", "Unlock everything"), 30);
        // The loading fragment is still visible underneath while the onboarding paywall is open.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("LoadingFragment").isVisible());

        findByDescription(activity.getSupportFragmentManager().findFragmentByTag("Fenteno_onboarding").getView(), "Close")
                .performClick();
        waitFor(() -> visible(activity, "WebViewFragment"), 30);

        assertFalse(visible(activity, "LoadingFragment"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Fenteno_onboarding"));
        // The web app's page comes from StandInServer, and PagePlayer reports its url and
        // contents.
        assertTrue(page.url().startsWith("http://127.0.0.1:8089/"));
        assertTrue(page.page().contains("Start page served by the local stand-in server"));
        // Reaching the web app screen also leaves the SDK marked initialized.
        assertTrue(AdManager2.AdUtils.isFentenoInitialized());
    }

    @Test
    public void startWithNotificationsAllowedRegistersAndThePushGrantAnswersThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Clearing the request log here means the register check below sees only requests from
        // this start.
        StandInServer.received.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown(activity, "Fenteno_onboarding", "Unlock everything"), 30);
        findByDescription(activity.getSupportFragmentManager().findFragmentByTag("Fenteno_onboarding").getView(), "Close")
                .performClick();
        waitFor(() -> visible(activity, "WebViewFragment"), 30);
        // With the permission granted at start, a register POST must be among the requests
        // recorded since the clear above.
        assertTrue(StandInServer.received.stream().anyMatch(r -> r.startsWith("POST /api/register ")));

        // The page asks, the user allows: the grant is handled, and the page's next ask hears true.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        WebView web = PagePlayer.preloadedWebView();
        // The bridge object is taken from the JavaScript interface registered under BAS on the
        // preloaded WebView.
        WebAppInterface bas = (WebAppInterface) shadowOf(web).getJavascriptInterface("BAS");
        callFromPage(bas::requestPushPermission);
        // Because the permission was denied just before, the bridge actually asks for it, and the
        // activity's last request carries code 1023. That code is fed back below as if the user
        // allowed it.
        assertEquals(1023, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(1023, new String[] {Manifest.permission.POST_NOTIFICATIONS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The second ask finds the permission granted, so the page's answer, taken from the last
        // evaluated script, must carry a true response.
        callFromPage(bas::requestPushPermission);
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"event\":\"requestPushPermission\"") && answer.contains("\"response\":true"));
    }

    @Test
    public void aUrlInTheStartIntentIsLoaded() throws Exception {
        String url = "http://127.0.0.1:8089/index.html?from=intent";
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("url", url);
        reachWebApp(Robolectric.buildActivity(MainActivity.class, launch).setup().get());
        // The url extra replaces the default start page; the test waits for it because the page
        // loads after the web app screen is already visible.
        waitFor(() -> url.equals(page.url()), 10);
    }

    @Test
    public void anAlarmsStopAtAFreshStartLoadsTheStartPageWithTheAlarm() throws Exception {
        Intent ringing = new Intent(RuntimeEnvironment.getApplication(), AlarmActivity.class).putExtra("alarm", "morning");
        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class, ringing).setup().get();
        // Stopping the alarm starts MainActivity. That intent is then used as MainActivity's
        // launch intent, so the alarm name reaches the start page as the alarm query parameter.
        alarm.findViewById(R.id.stop_alarm_button).performClick();
        Intent openApp = shadowOf(alarm).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), openApp.getComponent().getClassName());

        reachWebApp(Robolectric.buildActivity(MainActivity.class, openApp).setup().get());
        waitFor(() -> "http://127.0.0.1:8089/?alarm=morning".equals(page.url()), 10);
    }

    @Test
    public void afterAShareSheetOneReturnSkipsTheOnfocusScreenAndEachReturnBringsResumeApp() throws Exception {
        // The process lifecycle is reset first, so the foreground and background changes this test
        // relies on reach this test's own observer.
        freshProcessLifecycle();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        reachWebApp(main.get());
        WebView web = PagePlayer.preloadedWebView();
        WebAppInterface bas = (WebAppInterface) shadowOf(web).getJavascriptInterface("BAS");
        // Sharing a file launches a chooser; the wait below drains started activities until a
        // chooser intent is found.
        bas.shareFile("aGk=", "hi.txt", "text/plain", "Share", "Hi", "Hi");
        waitFor(() -> {
            Intent started = shadowOf(main.get()).getNextStartedActivity();
            return started != null && Intent.ACTION_CHOOSER.equals(started.getAction());
        }, 10);

        // Back from the share sheet: the page hears resumeApp as the app starts again, and no onfocus
        // screen shows.
        leave(main);
        // restart runs onRestart and onStart, and the page must already have heard resumeApp
        // before resume is called.
        main.restart();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"event\":\"resumeApp\""));
        main.resume();
        idle();
        // No started activity after the first return means the onfocus screen was skipped for the
        // return from the share sheet.
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // The next return shows the onfocus screen; the page hears resumeApp once it closes.
        leave(main);
        main.restart().resume();
        idle();
        // The second return starts OnFocusActivity. Robolectric does not launch started
        // activities, so the test builds it from this intent.
        Intent onFocus = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(OnFocusActivity.class.getName(), onFocus.getComponent().getClassName());
        // No app-open ad to be had, so none is left loaded in AppOpenAdManager for later tests.
        AdNetwork.fill = false;
        Robolectric.buildActivity(OnFocusActivity.class, onFocus).setup();
        AdNetwork.fill = true;
        waitFor(() -> shown(main.get(), "Fenteno_onfocus", "Welcome back"), 20);
        // resumeApp is held as pending while the onfocus screen is up, and the flag clears only
        // after the screen is closed.
        assertTrue(WebViewFragment.Companion.getPendingResumeApp());
        View close = findText(main.get().getSupportFragmentManager().findFragmentByTag("Fenteno_onfocus").getView(), "Close");
        ((View) close.getParent()).performClick();
        waitFor(() -> !WebViewFragment.Companion.getPendingResumeApp(), 10);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"event\":\"resumeApp\""));
    }

    @Test
    public void noInternetGateShowsWhileOfflineAndGoesWhenTheNetworkIsBack() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.getNoInternetGate().isShown());

        DeviceNetwork.offline();
        // idle gives 2 s of looper time, so the change in network state reaches the gate before it
        // is checked.
        idle();
        assertTrue(activity.getNoInternetGate().isShown());
        // The gate's message text must be visible somewhere in the window's view tree while
        // offline, and gone once online.
        assertNotNull(findText(activity.getWindow().getDecorView(), "An internet connection is required to use this app."));

        DeviceNetwork.online();
        idle();
        assertFalse(activity.getNoInternetGate().isShown());
        assertNull(findText(activity.getWindow().getDecorView(), "An internet connection is required to use this app."));
    }

    @Test
    public void subDeepLinkOpensThePremiumButtonPaywall() throws Exception {
        boolean[] started = {false};
        // The SDK is started directly, with a callback that records success; once it has started,
        // the initialized flag is set by hand, as a normal start would leave it.
        Fenteno.start(RuntimeEnvironment.getApplication(), "test-key", "user-1", error -> {
            started[0] = error == null;
            return Unit.INSTANCE;
        });
        waitFor(() -> started[0], 10);
        AdManager2.AdUtils.setFentenoInitialized(true);

        // A link that only contains the letters, such as a path "submit", goes to the main screen.
        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("zaldeno://open/submit"));
        DeepLinkActivity otherActivity = Robolectric.buildActivity(DeepLinkActivity.class, other).setup().get();
        idle();
        // The submit link goes on to MainActivity, and no premium_button paywall fragment is added
        // in DeepLinkActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(otherActivity).getNextStartedActivity().getComponent().getClassName());
        assertNull(otherActivity.getSupportFragmentManager().findFragmentByTag("Fenteno_premium_button"));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zaldeno://open/sub"));
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();

        // The sub link shows the premium_button paywall inside DeepLinkActivity itself and marks
        // the pay screen visible.
        waitFor(() -> shown(activity, "Fenteno_premium_button", "Redeem a code"), 20);
        assertTrue(PaywallManager.INSTANCE.isPayScreenVisible());
    }

    @Test
    public void destroyingAnOlderMainActivityKeepsTheLiveOne() throws Exception {
        ActivityController<MainActivity> older = Robolectric.buildActivity(MainActivity.class).setup();
        reachWebApp(older.get());
        MainActivity live = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The older activity is destroyed after the live one was created, and the companion's
        // instance must still point at the live one.
        older.pause().stop().destroy();
        idle();

        assertSame(live, MainActivity.Companion.getInstance());
    }

    @Test
    public void paidPurchaseOnThePremiumPaywallFromTheBridgeEntitlesTheUserAndTellsThePage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown(activity, "Fenteno_onboarding", "Unlock everything"), 30);
        findByDescription(activity.getSupportFragmentManager().findFragmentByTag("Fenteno_onboarding").getView(), "Close")
                .performClick();
        // The wait also covers the premium_button presentation being prefetched into
        // PaywallManager's cache, because the close handler is set on that cached object.
        waitFor(() -> visible(activity, "WebViewFragment")
                && PaywallManager.INSTANCE.getCachedPresentation("premium_button") != null, 30);
        // A close handler on the prefetched paywall, as a host's Builder.onCloseRequested sets one.
        int[] closeRequests = {0};
        PaywallManager.INSTANCE.getCachedPresentation("premium_button").setOnCloseRequested(() -> {
            closeRequests[0]++;
            return Unit.INSTANCE;
        });
        WebView web = PagePlayer.preloadedWebView();
        WebAppInterface bas = (WebAppInterface) shadowOf(web).getJavascriptInterface("BAS");
        // Shadow.extract returns the installed WebView shadow as RecordingWebView, whose evaluated
        // list keeps every script rather than only the last.
        RecordingWebView scripts = Shadow.extract(web);
        // With PaidStore.paid set, purchases succeed, yet isEntitled still answers false because
        // nothing has been bought yet.
        PaidStore.paid = true;
        callFromPage(bas::isEntitled);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("{\"event\":\"isEntitled\",\"response\":false}"));

        callFromPage(bas::showPremiumPaywall);
        waitFor(() -> shown(activity, "Fenteno_premium_button", "Buy yearly"), 20);
        View paywall = activity.getSupportFragmentManager().findFragmentByTag("Fenteno_premium_button").getView();
        ((View) findText(paywall, "Buy yearly").getParent()).performClick();
        waitFor(() -> scripts.evaluated.stream()
                .anyMatch(js -> js.contains("{\"event\":\"entitlementUpdate\",\"response\":true}")), 20);
        waitFor(() -> SdkBackend.events.stream()
                .anyMatch(body -> body.contains("\"RECEIPT_VALIDATED\"") && body.contains("premium_yearly")), 10);

        // Exactly one close request means the paid purchase closed the paywall through its handler
        // once.
        assertEquals(1, closeRequests[0]);
        callFromPage(bas::isEntitled);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("{\"event\":\"isEntitled\",\"response\":true}"));
    }

    @Test
    public void startupActivityLaunchesItsTargetWhenOnboardingCloses() throws Exception {
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // Small steps of the main looper's clock, so the 10 s timeout stays far away.
        waitFor(() -> shown(activity, "Fenteno_onboarding", "Unlock everything"), 30, 20);
        // Nothing is started while onboarding is open; peek reads the queue without consuming it,
        // unlike getNextStartedActivity.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        findByDescription(activity.getSupportFragmentManager().findFragmentByTag("Fenteno_onboarding").getView(), "Close")
                .performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10, 20);

        Intent target = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
        // The target carries BAS_INITIALIZED as true, and StartupActivity is finishing once it has
        // started the target.
        assertTrue(target.getBooleanExtra("BAS_INITIALIZED", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startupActivityLaunchesItsTargetAfterTenSecondsWhenOnboardingStaysOpen() throws Exception {
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        waitFor(() -> shown(activity, "Fenteno_onboarding", "Unlock everything"), 30, 20);
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // Advancing the main looper's clock by 10 s reaches the timeout, which starts MainActivity
        // even though the onboarding fragment is still attached.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        Intent target = shadowOf(activity).getNextStartedActivity();
        assertNotNull(target);
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Fenteno_onboarding"));
    }

    /** Closes the onboarding paywall of a start and waits for the web app's screen. */
    private void reachWebApp(MainActivity activity) throws Exception {
        // A paywall close handled here is the same one that
        // launchShowsOnboardingThenReachesTheWebAppScreen checks step by step.
        waitFor(() -> shown(activity, "Fenteno_onboarding", "Unlock everything"), 30);
        findByDescription(activity.getSupportFragmentManager().findFragmentByTag("Fenteno_onboarding").getView(), "Close")
                .performClick();
        waitFor(() -> visible(activity, "WebViewFragment"), 30);
    }

    /**
     * The process lifecycle of a new process: Robolectric starts no content provider, so
     * androidx.startup never attaches ProcessLifecycleOwner to the application, and its singleton
     * keeps the observer an earlier test's SDK start added. It is emptied and attached to this
     * test's application, and the SDK start (which adds AppLifecycleObserver) runs again.
     */
    private static void freshProcessLifecycle() throws Exception {
        LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        Field observerMap = LifecycleRegistry.class.getDeclaredField("observerMap");
        observerMap.setAccessible(true);
        // The private observerMap is replaced by reflection with an empty map, which drops the
        // observers earlier tests added; this depends on LifecycleRegistry's field name.
        observerMap.set(registry, new FastSafeIterableMap<>());
        // The internal init attaches the owner to this test's application, so this application's
        // activity callbacks now drive the process lifecycle.
        ProcessLifecycleOwner.init$lifecycle_process(RuntimeEnvironment.getApplication());
        // Clearing both flags lets the next SDK start run in full and add its lifecycle observer
        // again.
        AdManager2.AdUtils.setStarted(false);
        AdManager2.AdUtils.setObserverAdded(false);
    }

    /** The app goes to the background: the process counts as stopped 700 ms after its last activity pauses. */
    private void leave(ActivityController<MainActivity> main) throws Exception {
        main.pause().stop();
        // idle advances the looper by 20 × 100 ms = 2 s, well past the 700 ms stop delay, so the
        // process counts as stopped.
        idle();
        // What the app started before it went away is not the return's.
        while (shadowOf(main.get()).getNextStartedActivity() != null) { }
    }

    private boolean shown(FragmentActivity activity, String tag, String text) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The text must be in a TextView that is visible all the way down from the fragment's
        // root, because findText skips views that are not VISIBLE.
        return fragment != null && fragment.getView() != null && findText(fragment.getView(), text) != null;
    }

    private static boolean visible(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }

    /** Calls the bridge from another thread, as the WebView's bridge thread does. */
    private static void callFromPage(Runnable call) throws InterruptedException {
        // join waits for the bridge call to finish, and idling the main looper afterwards runs
        // whatever that call posted there.
        Thread bridgeThread = new Thread(call);
        bridgeThread.start();
        bridgeThread.join();
        ShadowLooper.idleMainLooper();
    }

    private void idle() throws Exception {
        // The loop runs 20 rounds of 100 ms looper time and 20 ms sleep, which is 2 s of looper
        // clock for about 0.4 s of real time.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private void waitFor(BooleanSupplier condition, int seconds) throws Exception {
        // The default step is 200 ms of looper time per round.
        waitFor(condition, seconds, 200);
    }

    /** Runs the main looper ([stepMs] of its clock at a time) and plays the page until [condition]. */
    private void waitFor(BooleanSupplier condition, int seconds, long stepMs) throws Exception {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            // The deadline is measured in wall-clock time, not looper time. Each round sleeps at
            // least 20 ms, so a 30 s wait with 200 ms steps can run the looper clock up to about
            // 300 s.
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            page.play();
        }
    }

    private static View findText(View view, String text) {
        // A view that is invisible or gone is skipped, together with everything under it.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares against the CharSequence as it stands, so text in a spanned
        // string matches as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findByDescription(View view, String description) {
        // Unlike findText, this search does not check visibility, so it can return a hidden view
        // that has the description.
        if (view.getContentDescription() != null && description.contentEquals(view.getContentDescription())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByDescription(((ViewGroup) view).getChildAt(i), description);
                if (found != null) return found;
            }
        }
        return null;
    }
}
