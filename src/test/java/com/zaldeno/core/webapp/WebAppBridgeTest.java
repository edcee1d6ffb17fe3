/*
 * Hosts a WebViewFragment in an ActivityHost and checks, one case per test, what the bridge
 * answers and what the WebView's clients do. showWebApp takes the WebView the fragment leaves in
 * its companion, and the object registered on it; dropWebView clears those static fields after
 * each test. Answers are read back from the last script the shadow WebView evaluated, by cutting
 * out the handleBasResponse argument and parsing it as JSON. Background work is awaited by
 * polling: sleep a little, then idle the main looper, up to a fixed number of tries.
 */
package com.zaldeno.core.webapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import androidx.activity.result.ActivityResult;
import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;
import unnamed.ActivityHost;
import unnamed.WebAppInterface;
import unnamed.WebViewFragment;

/**
 * The main screen's WebView as MainActivity shows it (a WebViewFragment tagged "WebViewFragment"),
 * with the page's side played by calling the object registered as "BAS" from another thread, as
 * the WebView's bridge thread does, and by reading what is handed to handleBasResponse; its links
 * and file inputs go to the WebView's clients, as the WebView hands them on.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppBridgeTest {

    /**
     * All four fields are set afresh by showWebApp before each test.
     */
    private ActivityHost host;
    private WebViewFragment fragment;
    private WebView webView;
    private WebAppInterface bas;

    @Before
    public void showWebApp() {
        host = Robolectric.buildActivity(ActivityHost.class).setup().get();
        fragment = new WebViewFragment("http://127.0.0.1:8089/");
        // commitNow runs the transaction synchronously, so the fragment's view, and with it the
        // WebView, exists by the next line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "WebViewFragment").commitNow();
        // The WebView is read from the companion rather than from the fragment's view hierarchy.
        webView = WebViewFragment.Companion.getPreloadedWebView();
        // The shadow records interfaces added through addJavascriptInterface; null here means
        // nothing was registered under that name.
        bas = (WebAppInterface) shadowOf(webView).getJavascriptInterface("BAS");
        assertNotNull(bas);
    }

    @After
    public void dropWebView() {
        // These companion fields outlive the test object. They are reset so the next test's
        // fragment does not reuse this WebView, bridge or chrome client.
        WebViewFragment.Companion.setPreloadedWebView(null);
        WebViewFragment.Companion.setWebAppInterface(null);
        WebViewFragment.Companion.setCustomWebChromeClient(null);
    }

    @Test
    public void schedulingANotificationAnswersTrueAndSetsAnAlarm() throws Exception {
        // One hour ahead, so the trigger time is still in the future when the alarm is set.
        long inAnHour = System.currentTimeMillis() + 3_600_000L;

        callFromPage(() -> bas.scheduleNotification("daily", "gift", "reminder-1", "Title", "Message", inAnHour));

        // Only the presence of the "exact" key is checked, not its value.
        JSONObject answer = lastAnswer();
        assertEquals("scheduleNotification", answer.getString("event"));
        assertTrue(answer.getBoolean("response"));
        assertTrue(answer.has("exact"));
        AlarmManager alarms = (AlarmManager) host.getSystemService(Context.ALARM_SERVICE);
        // The shadow AlarmManager records alarms set through it. A scheduled alarm shows the call
        // reached the system service, not only the JSON answer.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void removingAnUnknownAlarmAnswersAnError() throws Exception {
        // An unknown ID is answered with an "error" string and no "response" key.
        callFromPage(() -> bas.removeAlarm("no-such-alarm"));

        JSONObject answer = lastAnswer();
        assertEquals("removeAlarm", answer.getString("event"));
        assertTrue(answer.getString("error").startsWith("Failed to remove alarm: "));
        assertFalse(answer.has("response"));
    }

    @Test
    public void aGalleryResultReachesThePageCallbackWithItsUri() throws Exception {
        // Holds the array the chrome client hands to the page's callback; it stays null until
        // delivery.
        AtomicReference<Uri[]> delivered = new AtomicReference<>();
        ValueCallback<Uri[]> pageCallback = delivered::set;
        // true means the chrome client took the chooser and keeps the callback until a result
        // arrives.
        assertTrue(fragment.getChromeClient().onShowFileChooser(webView, pageCallback, accepting("image/*")));

        // What MainActivity's gallery launcher hands on when the picker returns a photo.
        Uri picked = Uri.parse("content://com.zaldeno.core.provider/pictures/picked.jpg");
        // RESULT_OK with the picked URI as the intent's data, the shape an image picker returns.
        ActivityResult result = new ActivityResult(Activity.RESULT_OK, new Intent().setData(picked));
        fragment.getChromeClient().handleActivityResult(result, "GALLERY");

        // The image is processed off the main thread, then delivered on it.
        for (int i = 0; i < 100 && delivered.get() == null; i++) {
            // Up to 100 tries 20 ms apart, about 2 s in all. The sleep lets the background work
            // finish, and the idle runs the delivery it posted to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The page receives exactly the one picked URI, unchanged.
        assertArrayEquals(new Uri[] {picked}, delivered.get());
    }

    @Test
    public void withNoCameraAppRecordVideoAnswersThePageWithNothing() {
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Starts as an empty array rather than null, so the final assertNull proves the callback
        // was called with null, not that it was never called.
        AtomicReference<Uri[]> delivered = new AtomicReference<>(new Uri[0]);
        assertTrue(fragment.getChromeClient().onShowFileChooser(webView, delivered::set, accepting("video/*")));

        // Item 0 of the latest dialog is taken to be the record-video option.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // "Record video"

        assertNull(delivered.get());
    }

    @Test
    public void telAndMailtoLinksGoToTheOs() {
        Uri tel = Uri.parse("tel:+15550100");
        // true means the WebView does not load the URL itself; the client started an activity
        // instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, linkTo(tel)));

        // getNextStartedActivity removes the intent it returns, so the later check sees only the
        // mailto intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(tel, started.getData());

        // So does one tapped while the page is blank.
        webView.loadUrl("about:blank");
        // The same handling is expected after about:blank has been loaded, so it must not depend
        // on which page is shown.
        Uri mail = Uri.parse("mailto:help@example.com");
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, linkTo(mail)));
        assertEquals(mail, shadowOf(host).getNextStartedActivity().getData());
    }

    @Test
    public void aStorageHeavyAppsLabelWithQuotesReachesThePageIntact() throws Exception {
        // Usage inside the last minute of the daily interval, so the package shows up as used.
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) host.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.notes")
                        .setFirstTimeStamp(now - 60_000L).setLastTimeStamp(now - 1_000L).build());
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        // Double quotes and a backslash, both of which must be escaped inside the JSON. The later
        // assert checks that they arrive unchanged.
        notes.applicationInfo.nonLocalizedLabel = "My \"Notes\" \\ more";
        notes.applicationInfo.sourceDir = new File(Environment.getDataDirectory(), "app/notes/base.apk").getPath();
        shadowOf(host.getPackageManager()).installPackage(notes);
        StorageStats stats = new StorageStats();
        // 5_242_880 is 5 × 1024 × 1024 bytes, and it must come out as "5.0 MB", so the size is
        // divided by 1024 twice.
        stats.dataBytes = 5_242_880L;
        shadowOf((StorageStatsManager) host.getSystemService(Context.STORAGE_STATS_SERVICE))
                .addStorageStats(StorageManager.UUID_DEFAULT, notes.packageName, Process.myUserHandle(), stats);

        callFromPage(() -> bas.getTopStorageApps());
        // The answer is awaited by polling lastAnswerIs, up to 100 times 20 ms apart.
        for (int i = 0; i < 100 && !lastAnswerIs("getTopStorageApps"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The first entry is taken as the test package, the only one given both usage and storage
        // stats.
        JSONObject app = lastAnswer().getJSONObject("response").getJSONArray("apps").getJSONObject(0);
        assertEquals("My \"Notes\" \\ more", app.getString("appName"));
        assertEquals("5.0 MB", app.getString("sizeFormatted"));
    }

    /** Calls the bridge from another thread, as the WebView does, then runs what it posted. */
    private static void callFromPage(Runnable call) throws InterruptedException {
        Thread bridgeThread = new Thread(call);
        bridgeThread.start();
        bridgeThread.join();
        // Runs only the tasks already due on the main looper; delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean lastAnswerIs(String event) {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // Looks only for the quoted event name anywhere in the last script. It tells which answer
        // came last, not what it contains.
        return script != null && script.contains("\"" + event + "\"");
    }

    /** The JSON the last script handed to handleBasResponse. */
    private JSONObject lastAnswer() throws Exception {
        // Only the most recent evaluated script is available, so an earlier answer cannot be read
        // once a later one has been evaluated.
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertNotNull(script);
        String call = "handleBasResponse(";
        // Takes the text between "handleBasResponse(" and the last ")". If the call is absent,
        // indexOf gives -1 and start becomes 17, so parsing throws rather than returning null.
        int start = script.indexOf(call) + call.length();
        return new JSONObject(script.substring(start, script.lastIndexOf(')')));
    }

    private static WebChromeClient.FileChooserParams accepting(String type) {
        // Single-file open mode with one accept type and capture off, so only the MIME type
        // differs between the tests.
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {type}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        };
    }

    /** A link the user taps on the page, as the WebView hands it to its client. */
    private static WebResourceRequest linkTo(Uri url) {
        // A main-frame GET with a user gesture and no redirect, the way the WebView reports a
        // tapped link.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return url; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
