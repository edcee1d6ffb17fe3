/*
 * Starts the SDK against the local server before each test, then checks one behaviour per test.
 * The behaviours are: preload results for a known and an unknown placement, attributes kept or
 * refused by legal basis, headers left out by the analytics interceptor, and events heard by the
 * listener and received by the backend. The rest are the user data file, deeplinks, display and
 * close, and metadata text. The SDK answers through callbacks and Deferreds, so results are caught
 * in one-element arrays or atomic references and awaited with waitFor. Privacy purposes and the
 * event listener live in singletons, so tests that change them restore them in finally blocks.
 */
package io.fenteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import io.fenteno.ext.Fenteno;
import io.fenteno.ext.FentenoUserAttribute;
import io.fenteno.ext.PLYDataProcessingLegalBasis;
import io.fenteno.ext.PLYDataProcessingPurpose;
import io.fenteno.ext.presentation.PLYPresentationBase;
import io.fenteno.ext.presentation.PLYPresentationDslKt;
import io.fenteno.ext.presentation.PLYPresentationOutcome;
import io.fenteno.ext.presentation.PLYPresentationState;
import io.fenteno.ext.presentation.PLYPresentationType;
import io.fenteno.managers.PLYManager;
import io.fenteno.models.PLYError;
import io.fenteno.models.PLYPresentationPlan;
import io.fenteno.storage.userData.PLYUserDataStorage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import kotlinx.coroutines.Deferred;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import standin.SdkBackend;
import standin.StandInServer;

/**
 * The SDK's core against the stand-in backend: start, presentations fetched for a placement,
 * events, user attributes under privacy choices, stored user data, links, display and close.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FentenoCoreTest {

    @Before
    public void startSdk() throws Exception {
        StandInServer.start();
        // One-element arrays let the callback hand back values that the test thread reads after
        // waitFor.
        PLYError[] startError = {null};
        boolean[] started = {false};
        Fenteno.start(RuntimeEnvironment.getApplication(), "test-key", "user-1", error -> {
            startError[0] = error;
            // started is set whether or not an error came, so the null check after waitFor is what
            // distinguishes a successful start.
            started[0] = true;
            return Unit.INSTANCE;
        });
        waitFor(() -> started[0]);
        assertNull(startError[0]);
    }

    @Test
    public void onboardingArrivesLoadedWithItsPlans() throws Exception {
        // Index 0 holds the Loaded presentation or null, and index 1 the error or null.
        Object[] result = preload("onboarding");
        PLYPresentationBase.Loaded loaded = (PLYPresentationBase.Loaded) result[0];
        assertNull(result[1]);
        assertNotNull(loaded);
        assertEquals(PLYPresentationState.Loaded.INSTANCE, loaded.getState().getValue());
        assertEquals("onboarding", loaded.getPlacementId());
        assertEquals("onboarding_paywall", loaded.getScreenId());
        assertEquals(PLYPresentationType.NORMAL, loaded.getType());
        List<String> plans = new ArrayList<>();
        for (PLYPresentationPlan plan : loaded.getPlans()) plans.add(plan.getPlanVendorId());
        // Plans are compared by vendor ID and must come back in this order.
        assertEquals(List.of("premium_monthly", "premium_yearly"), plans);
    }

    @Test
    public void unknownPlacementGivesTheBackendsNotFoundError() throws Exception {
        // The backend's 404 arrives as PLYError.Api with its status code and API error code
        // intact, and no Loaded presentation.
        Object[] result = preload("no_such_placement");
        assertNull(result[0]);
        assertTrue(result[1] instanceof PLYError.Api);
        PLYError.Api error = (PLYError.Api) result[1];
        assertEquals(404, error.getStatusCode());
        assertEquals("placement_not_found", error.getApiError().getCode());
    }

    @Test
    public void optionalAttributeIsRefusedWhilePersonalizationIsRefused() throws Exception {
        // With the purpose set to Personalization alone, an OPTIONAL attribute is rejected and an
        // ESSENTIAL one is kept.
        PLYManager.INSTANCE.getPrivacyManager().setDataProcessingPurposes(Collections.singleton(PLYDataProcessingPurpose.Personalization));
        try {
            // The Deferred's result is false and nothing is stored, as the null lookup below
            // confirms.
            assertFalse(await(Fenteno.setUserAttribute("utm_source", "ads", PLYDataProcessingLegalBasis.OPTIONAL)));
            assertNull(FentenoUserAttribute.INSTANCE.get("utm_source"));
            assertTrue(await(Fenteno.setUserAttribute("install_day", 3, PLYDataProcessingLegalBasis.ESSENTIAL)));
            // assertEquals(Object, Object) boxes the expected 3 as an Integer, so the stored value
            // must be an Integer, not a Long or a String.
            assertEquals(3, FentenoUserAttribute.INSTANCE.get("install_day"));
        } finally {
            // The privacy manager is a singleton shared with later tests, so the purposes are
            // always reset here.
            PLYManager.INSTANCE.getPrivacyManager().setDataProcessingPurposes(Collections.emptySet());
        }
    }

    @Test
    public void userIdHeaderIsLeftOutWhileIdentifiedAnalyticsIsRefused() throws Exception {
        PLYManager.INSTANCE.getPrivacyManager().setDataProcessingPurposes(Collections.singleton(PLYDataProcessingPurpose.IdentifiedAnalytics));
        try {
            AtomicReference<Request> sent = new AtomicReference<>();
            // The SDK's interceptor runs first and the second one records the request as the SDK
            // leaves it, so the headers checked are after its changes.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(PLYManager.INSTANCE.getAnalyticsInterceptor())
                    .addInterceptor(chain -> {
                        sent.set(chain.request());
                        return chain.proceed(chain.request());
                    })
                    .build();
            // An empty JSON body posted to the local server only drives the chain; close()
            // releases the response.
            client.newCall(new Request.Builder().url("http://127.0.0.1:8089/sdk/events")
                    .post(RequestBody.create("{}", MediaType.get("application/json"))).build()).execute().close();
            // With the purposes set to IdentifiedAnalytics alone, the user ID header is absent
            // while the anonymous ID header is still sent.
            assertNull(sent.get().header("X-User-Id"));
            assertNotNull(sent.get().header("X-Anonymous-User-Id"));
        } finally {
            PLYManager.INSTANCE.getPrivacyManager().setDataProcessingPurposes(Collections.emptySet());
        }
    }

    @Test
    public void startReportsAppStartedToTheListenerAndTheBackend() throws Exception {
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        // Clears the event bodies the backend recorded earlier, including those from startSdk, so
        // only events from this start can match.
        SdkBackend.events.clear();
        Fenteno.setEventListener(event -> heard.add(event.getName()));
        try {
            // Started again after the listener is set. The start in startSdk ran before any
            // listener existed.
            Fenteno.start(RuntimeEnvironment.getApplication(), "test-key", "user-1", error -> Unit.INSTANCE);
            waitFor(() -> heard.contains("APP_STARTED"));
            // Matches raw body strings for the quoted event name and user ID, without parsing
            // JSON.
            waitFor(() -> SdkBackend.events.stream().anyMatch(body -> body.contains("\"APP_STARTED\"") && body.contains("\"user-1\"")));
        } finally {
            // Resetting to null keeps this listener from outliving the test.
            Fenteno.setEventListener(null);
        }
    }

    @Test
    public void attributeIsSavedToTheUserDataFile() throws Exception {
        assertTrue(await(Fenteno.setUserAttribute("level", 7, PLYDataProcessingLegalBasis.ESSENTIAL)));
        File file = new File(PLYUserDataStorage.INSTANCE.getFolder(), "user_data.json");
        // Polled because the file only has to contain the key eventually, not at the moment the
        // Deferred completes.
        waitFor(() -> file.isFile() && read(file).contains("\"level\""));
    }

    @Test
    public void plyDeeplinkShowsThePlacementsPresentation() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A URI it does not handle returns false. The placements URI returns true and should add
        // the onboarding presentation's fragment.
        assertFalse(Fenteno.handleDeeplink(Uri.parse("app://internal/startgame"), activity));
        assertTrue(Fenteno.handleDeeplink(Uri.parse("app://ply/placements/onboarding"), activity));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Fenteno_onboarding") != null);
    }

    @Test
    public void closingADisplayedPresentationReportsOneOutcome() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PLYPresentationBase.Loaded loaded = (PLYPresentationBase.Loaded) preload("onboarding")[0];
        List<PLYPresentationOutcome> outcomes = Collections.synchronizedList(new ArrayList<>());
        // Displayed with the presentation's own display mode; the outcome callback collects every
        // outcome it reports.
        loaded.display(activity, loaded.getDisplayMode(), outcome -> {
            outcomes.add(outcome);
            return Unit.INSTANCE;
        });
        // Waits for the Displayed state, then for the fragment to be present, before closing.
        waitFor(() -> loaded.getState().getValue() == PLYPresentationState.Displayed.INSTANCE);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Fenteno_onboarding"));

        loaded.close();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Fenteno_onboarding") == null);
        // Exactly one outcome, naming this presentation. Dismissed is checked by instanceof, while
        // Loaded and Displayed are compared with their INSTANCE singletons.
        assertEquals(1, outcomes.size());
        assertEquals(loaded, outcomes.get(0).getPresentation());
        assertTrue(loaded.getState().getValue() instanceof PLYPresentationState.Dismissed);
    }

    @Test
    public void metadataResolvesPlanTags() throws Exception {
        PLYPresentationBase.Loaded loaded = (PLYPresentationBase.Loaded) preload("onboarding")[0];
        AtomicReference<String> title = new AtomicReference<>();
        // The text arrives through a callback, with the plan tag in the title already resolved.
        loaded.getMetadata().getString("title", text -> {
            title.set(text);
            return Unit.INSTANCE;
        });
        waitFor(() -> title.get() != null);
        assertEquals("Welcome to Premium yearly", title.get());
    }

    /**
     * Returns "" on an IOException, so an unreadable or missing file fails the contains check and
     * waitFor keeps polling.
     */
    private static String read(File file) {
        try {
            return Files.readString(file.toPath());
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** The Loaded presentation and the error the preload callback got. */
    private static Object[] preload(String placementId) throws InterruptedException {
        Object[] result = new Object[2];
        boolean[] done = {false};
        // Builds a Prepared presentation for the placement. preload then fetches it and reports
        // the result through the callback, which sets done.
        PLYPresentationBase.Prepared prepared = PLYPresentationDslKt.PLYPresentation(builder -> {
            builder.placementId(placementId);
            return Unit.INSTANCE;
        });
        PLYPresentationDslKt.preload(prepared, (loaded, error) -> {
            result[0] = loaded;
            result[1] = error;
            done[0] = true;
            return Unit.INSTANCE;
        });
        waitFor(() -> done[0]);
        return result;
    }

    /**
     * getCompleted returns the value once isCompleted holds, or throws the Deferred's exception if
     * it failed.
     */
    private static <T> T await(Deferred<T> deferred) throws InterruptedException {
        waitFor(deferred::isCompleted);
        return deferred.getCompleted();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 10 s wall-clock deadline. Each pass moves the looper clock 10 ms and sleeps 10 ms, so
        // the two advance at roughly the same rate.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
