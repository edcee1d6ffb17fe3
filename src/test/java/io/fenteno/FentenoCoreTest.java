package io.fenteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import io.fenteno.ext.Fenteno;
import io.fenteno.ext.FentenoUserAttribute;
import io.fenteno.ext.PLYDataProcessingLegalBasis;
import io.fenteno.ext.PLYDataProcessingPurpose;
import io.fenteno.ext.presentation.PLYPresentationBase;
import io.fenteno.ext.presentation.PLYPresentationDslKt;
import io.fenteno.ext.presentation.PLYPresentationState;
import io.fenteno.ext.presentation.PLYPresentationType;
import io.fenteno.managers.PLYManager;
import io.fenteno.models.PLYError;
import io.fenteno.models.PLYPresentationPlan;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import kotlinx.coroutines.Deferred;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** The SDK's core against the stand-in backend: start, fetch a presentation, attributes and privacy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FentenoCoreTest {

    @Before
    public void startSdk() throws Exception {
        StandInServer.start();
        PLYError[] startError = {null};
        boolean[] started = {false};
        Fenteno.start(RuntimeEnvironment.getApplication(), "test-key", "user-1", null, error -> {
            startError[0] = error;
            started[0] = true;
            return Unit.INSTANCE;
        });
        waitFor(() -> started[0]);
        assertNull(startError[0]);
    }

    @Test
    public void onboardingArrivesLoadedWithItsPlans() throws Exception {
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
        assertEquals(List.of("premium_monthly", "premium_yearly"), plans);
    }

    @Test
    public void unknownPlacementGivesTheBackendsNotFoundError() throws Exception {
        Object[] result = preload("no_such_placement");
        assertNull(result[0]);
        assertTrue(result[1] instanceof PLYError.Api);
        PLYError.Api error = (PLYError.Api) result[1];
        assertEquals(404, error.getStatusCode());
        assertEquals("placement_not_found", error.getApiError().getCode());
    }

    @Test
    public void optionalAttributeIsRefusedWhilePersonalizationIsRefused() throws Exception {
        PLYManager.INSTANCE.getPrivacyManager().setDataProcessingPurposes(Collections.singleton(PLYDataProcessingPurpose.Personalization));
        try {
            assertFalse(await(Fenteno.setUserAttribute("utm_source", "ads", PLYDataProcessingLegalBasis.OPTIONAL)));
            assertNull(FentenoUserAttribute.INSTANCE.get("utm_source"));
            assertTrue(await(Fenteno.setUserAttribute("install_day", 3, PLYDataProcessingLegalBasis.ESSENTIAL)));
            assertEquals(3, FentenoUserAttribute.INSTANCE.get("install_day"));
        } finally {
            PLYManager.INSTANCE.getPrivacyManager().setDataProcessingPurposes(Collections.emptySet());
        }
    }

    /** The Loaded presentation and the error the preload callback got. */
    private static Object[] preload(String placementId) throws InterruptedException {
        Object[] result = new Object[2];
        boolean[] done = {false};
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

    private static <T> T await(Deferred<T> deferred) throws InterruptedException {
        waitFor(deferred::isCompleted);
        return deferred.getCompleted();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
