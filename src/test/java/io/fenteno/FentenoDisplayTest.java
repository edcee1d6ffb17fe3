/*
 * Robolectric tests that start the Fenteno SDK against StandInServer, preload a placement's
 * presentation, display it in a FragmentActivity and then click, type into and touch its views.
 * startSdk waits for the SDK's start callback, then builds the activity whose window find and
 * findByDescription search. show() preloads, marks the presentation as a preview when the preview
 * field is set, displays it and appends each outcome to a shared list. Helpers find shown views by
 * text, content description or predicate, and waitFor pumps the main looper for up to ten seconds
 * until a condition holds.
 */
package io.fenteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import io.fenteno.ext.Fenteno;
import io.fenteno.ext.presentation.PLYCloseReason;
import io.fenteno.ext.presentation.PLYPresentationBase;
import io.fenteno.ext.presentation.PLYPresentationDslKt;
import io.fenteno.ext.presentation.PLYPresentationOutcome;
import io.fenteno.ext.presentation.PLYPresentationState;
import io.fenteno.ext.presentation.PLYPurchaseResult;
import io.fenteno.managers.PLYManager;
import io.fenteno.views.debug.DebugFabButton;
import io.fenteno.views.flows.PLYFlowManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import standin.SdkBackend;
import standin.StandInServer;

/**
 * Sample presentations shown in an activity: their components drawn, the header close button, a
 * purchase button, a promo code button and the debug button tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FentenoDisplayTest {

    private FragmentActivity activity;
    private PLYPresentationBase.Loaded loaded;
    /**
     * Filled by the outcome callback that show() passes to display; synchronizedList makes each
     * add and each read lock the list. Tests wait on its size, then read index 0.
     */
    private final List<PLYPresentationOutcome> outcomes = Collections.synchronizedList(new ArrayList<>());
    /**
     * Read only inside show(), so a test sets it before calling show() to get a preview
     * presentation.
     */
    private boolean preview;

    @Before
    public void startSdk() throws Exception {
        StandInServer.start();
        // A one-element array, since a lambda may only capture effectively final locals; result in
        // show() uses the same trick.
        boolean[] started = {false};
        // started turns true on any answer, with or without an error, so waitFor times out only if
        // the callback never comes.
        Fenteno.start(RuntimeEnvironment.getApplication(), "test-key", "user-1", error -> {
            started[0] = true;
            return Unit.INSTANCE;
        });
        waitFor(() -> started[0]);
        // setup() takes the activity through create, start and resume and makes it visible;
        // without a visible window, isShown is false for every view and search finds nothing.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Shows the placement's presentation in the activity and waits for [text] on screen. */
    private void show(String placementId, String text) throws Exception {
        Object[] result = {null};
        PLYPresentationDslKt.preload(
                PLYPresentationDslKt.PLYPresentation(builder -> {
                    builder.placementId(placementId);
                    return Unit.INSTANCE;
                }),
                (presentation, error) -> {
                    result[0] = presentation;
                    return Unit.INSTANCE;
                });
        // If preload never answers with a presentation, for example when it only reports an error,
        // this wait ends with the "timed out" AssertionError after ten seconds.
        waitFor(() -> result[0] != null);
        // Only the Loaded form can be displayed; any other result fails here with a
        // ClassCastException.
        loaded = (PLYPresentationBase.Loaded) result[0];
        // Set through reflection before display, so display already sees the presentation as a
        // preview.
        if (preview) setField(loaded, "preview", true);
        loaded.display(activity, loaded.getDisplayMode(), outcome -> {
            outcomes.add(outcome);
            return Unit.INSTANCE;
        });
        // show returns only once the text is drawn and shown, so callers can search the screen at
        // once.
        waitFor(() -> find(text) != null);
    }

    @Test
    public void onboardingShowsItsTextsAndTheCloseButtonClosesIt() throws Exception {
        show("onboarding", "Unlock everything");
        // The plan label is waited for on its own, because show() only waited for the headline.
        waitFor(() -> find("Try Premium yearly") != null);
        assertNotNull(find("Continue"));
        View close = findByDescription("Close");
        assertNotNull(close);

        close.performClick();
        // Exactly one outcome is expected; if two arrived before a check, the size would skip past
        // 1 and the wait would time out.
        waitFor(() -> outcomes.size() == 1);
        PLYPresentationOutcome outcome = outcomes.get(0);
        assertEquals(PLYCloseReason.BUTTON, outcome.getCloseReason());
        assertNull(outcome.getPurchaseResult());
        assertEquals(loaded, outcome.getPresentation());
        assertTrue(loaded.getState().getValue() instanceof PLYPresentationState.Dismissed);
        // search skips views that are not shown, so this holds once the presentation's views are
        // removed or hidden.
        waitFor(() -> find("Unlock everything") == null);
    }

    @Test
    public void onboardingPurchaseButtonEndsNotPaid() throws Exception {
        show("onboarding", "Continue");
        ((View) find("Continue").getParent()).performClick();
        // The click on the Continue label's parent starts the purchase; a pending outcome in
        // PLYFlowManager shows the attempt was recorded before any close.
        waitFor(() -> PLYFlowManager.INSTANCE.getPendingOutcome() != null);
        // The store did not sell: the paywall stays, and closing it reports the purchase not paid.
        assertEquals(PLYPresentationState.Displayed.INSTANCE, loaded.getState().getValue());
        assertNotNull(find("Unlock everything"));

        findByDescription("Close").performClick();
        waitFor(() -> outcomes.size() == 1);
        PLYPresentationOutcome outcome = outcomes.get(0);
        // The outcome reported on close carries the unpaid purchase as CANCELLED, together with
        // the plan that was tried.
        assertEquals(PLYPurchaseResult.CANCELLED, outcome.getPurchaseResult());
        assertEquals("premium_yearly", outcome.getPlan().getVendorId());
        assertEquals(PLYCloseReason.BUTTON, outcome.getCloseReason());
    }

    @Test
    public void refusedPromoCodeShowsTheBackendsReasonAndStopsTheChain() throws Exception {
        show("premium_button", "Redeem a code");
        // Cleared so that index 0 below is this test's redemption request.
        SdkBackend.redemptions.clear();
        ((View) find("Redeem a code").getParent()).performClick();
        // Robolectric keeps the latest AlertDialog shown; the first one here is the dialog asking
        // for the code.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) search(ask.getWindow().getDecorView(), view -> view instanceof EditText)).setText("SPRING24");
        // The positive button sends the typed code.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Waits for an AlertDialog other than ask: the reply shown after the backend answered.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != ask && ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog outcome = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Code not redeemed", shadowOf(outcome).getTitle().toString());
        assertEquals("This code does not exist", shadowOf(outcome).getMessage().toString());
        // The request sent to the backend carries the typed code.
        assertTrue(SdkBackend.redemptions.get(0).contains("SPRING24"));
        // Dismisses the reply; the looper then runs 200 ms so any step queued after it would have
        // run before the checks.
        outcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The close after the promo code never ran: the paywall is still there.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(PLYPresentationState.Displayed.INSTANCE, loaded.getState().getValue());
        assertTrue(outcomes.isEmpty());
    }

    @Test
    public void debugButtonOfAPreviewOpensTheDebugSheetWithItsSwitch() throws Exception {
        // The backend's debug feature on (the sample configuration has it off), and a preview.
        Object configuration = PLYManager.INSTANCE.getConfiguration$app();
        // getConfiguration$app is the Java name of a Kotlin internal member. The field is set
        // through reflection and put back in finally, so the change does not outlast this test
        // even when an assertion fails.
        setField(configuration, "presentationDebugFeatureEnabled", true);
        try {
            // Must be set before show(), which reads it.
            preview = true;
            show("onboarding", "Unlock everything");
            waitFor(() -> search(activity.getWindow().getDecorView(), view -> view instanceof DebugFabButton) != null);
            View button = search(activity.getWindow().getDecorView(), view -> view instanceof DebugFabButton);
            // The debug button is driven by raw touch events, a down then an up at the same point
            // (10, 10) with no move between, rather than by performClick.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            // getLatestDialog is checked first because sheetSwitch dereferences it, and && skips
            // that call while it is null.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && sheetSwitch() != null);
            assertEquals("Debug mode", sheetSwitch().getText().toString());
        } finally {
            setField(configuration, "presentationDebugFeatureEnabled", false);
        }
    }

    /**
     * Valid only once a dialog is shown: with none, getLatestDialog gives null and this throws
     * NullPointerException.
     */
    private static SwitchCompat sheetSwitch() {
        return (SwitchCompat) search(ShadowDialog.getLatestDialog().getWindow().getDecorView(), view -> view instanceof SwitchCompat);
    }

    private static void setField(Object target, String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own class, not its superclasses, and throws
        // NoSuchFieldException otherwise; setAccessible lets private fields be written.
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private TextView find(String text) {
        // contentEquals compares the whole text case-sensitively with any CharSequence, such as a
        // Spanned, so "Continue" does not match "Continue now". The first match in depth-first
        // order wins.
        return (TextView) search(activity.getWindow().getDecorView(), view ->
                view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    private View findByDescription(String description) {
        // The null check is needed because String.contentEquals throws NullPointerException on
        // null.
        return search(activity.getWindow().getDecorView(), view ->
                view.getContentDescription() != null && description.contentEquals(view.getContentDescription()));
    }

    private static View search(View view, java.util.function.Predicate<View> wanted) {
        // Pre-order depth-first: a view is tested before its children, and children in index
        // order. A view that is not shown is never returned, and since isShown also needs every
        // ancestor visible, nothing under a hidden group matches.
        if (view.isShown() && wanted.test(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = search(group.getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, and the condition is checked before any idling, so one
        // that already holds returns at once.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each round runs the main-looper tasks due in the next 10 ms of looper time, then
            // sleeps 10 ms of real time so work on other threads can go on.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
