/*
 * Drives one launch of the app under Robolectric as a standalone run with no assertions. A single
 * loop alternates idling the main looper, a short real sleep and a PagePlayer round, so work on
 * other threads and the page side both get turns between checks. On every round the onboarding
 * fragment is searched for its Close view, which is clicked once. The loop exits when the
 * WebViewFragment is visible and PagePlayer has a URL. Five more settling rounds follow, then the
 * report is printed and the decor view is drawn into a PNG.
 */
package com.zaldeno.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/**
 * The start command (see README): starts the stand-in server, puts the device online (a validated
 * Wi-Fi network), launches the launcher activity and
 * lets the looper run while the start goes on against the stand-ins. The web page's side is played
 * by PagePlayer; the onboarding paywall, once it shows, is closed by its close button, as a user
 * would. It ends when the web app's screen is up (or after 60 s), prints the activity, its
 * fragments, the texts on screen and the page the web view shows, and saves a PNG of the window to
 * build/app/target/start/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        DeviceNetwork.online();
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The launcher class comes from the package manager's launch intent for the app's own
        // package, and that same intent is passed to buildActivity below.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String launcher = launch.getComponent().getClassName();
        Class<? extends Activity> launcherClass;
        try {
            launcherClass = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("START: the launcher " + launcher
                    + " is still out of the build (build/excluded.txt); nothing to start yet.");
            return;
        }
        Activity activity = Robolectric.buildActivity(launcherClass, launch).setup().get();
        PagePlayer page = new PagePlayer();
        boolean onboardingClosed = false;
        // This is a 60 000 ms wall-clock limit; on timeout the loop just falls through and the
        // report describes whatever state was reached.
        long deadline = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < deadline) {
            // Each round idles 300 ms of looper time, then sleeps 30 ms of real time so background
            // threads can post results before the next round.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
            page.play();
            if (activity instanceof FragmentActivity) {
                Fragment onboarding = ((FragmentActivity) activity).getSupportFragmentManager()
                        .findFragmentByTag("Fenteno_onboarding");
                View close = onboarding != null && onboarding.getView() != null
                        ? findByDescription(onboarding.getView(), "Close") : null;
                // onboardingClosed limits the click to one: a Close view still showing after the
                // first click is left alone. isShown is true only when the view and all its
                // ancestors are visible.
                if (close != null && close.isShown() && !onboardingClosed) {
                    System.out.println("START: onboarding paywall shown:");
                    printTexts(onboarding.getView());
                    close.performClick();
                    onboardingClosed = true;
                    System.out.println("START: onboarding closed by its close button");
                }
                Fragment web = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("WebViewFragment");
                // The fragment being visible is not enough; the loop also keeps going until
                // PagePlayer has seen a URL.
                if (web != null && web.isVisible() && page.url() != null) break;
            }
        }
        // Five extra 200 ms rounds let work posted after the break run before anything is printed.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            page.play();
        }
        System.out.println("START: activity " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("START: fragment " + f.getClass().getName() + (f.isVisible() ? " (visible)" : ""));
            }
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        if (page.url() != null) {
            System.out.println("START: web view shows " + page.url());
            // The non-greedy match takes only the first title element, and without (?s) a title
            // spanning lines is not matched.
            java.util.regex.Matcher title = java.util.regex.Pattern.compile("<title>(.*?)</title>").matcher(page.page());
            if (title.find()) System.out.println("START: web page title \"" + title.group(1) + "\"");
            // Script blocks and the title are removed whole, with (?s) so they may span lines.
            // Every remaining tag then becomes a space and whitespace runs collapse, so
            // "<p>Hi</p>\n<b>there</b>" gives "Hi there".
            String text = page.page().replaceAll("(?s)<script.*?</script>", "").replaceAll("(?s)<title>.*?</title>", "")
                    .replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
            if (!text.isEmpty()) System.out.println("START: web page text \"" + text + "\"");
        }
        // The relative path resolves against the test run's working directory; mkdirs creates the
        // folder when it is missing.
        File png = new File("target/start/screen.png");
        png.getParentFile().mkdirs();
        // A view that was never laid out has a width or height of 0, which createBitmap rejects,
        // so each side is clamped to at least 1 pixel.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: screenshot " + png.getAbsolutePath());
    }

    /**
     * A depth-first search that returns the first view, in child order, whose content description
     * equals the given text exactly. It returns null when no view matches.
     */
    private static View findByDescription(View view, String description) {
        if (view.getContentDescription() != null && description.contentEquals(view.getContentDescription())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByDescription(group.getChildAt(i), description);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Prints non-empty TextView texts depth-first. It skips a whole subtree at the first view that
     * is not VISIBLE, so texts inside a hidden group are left out even when they are visible
     * themselves.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("START: text \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
