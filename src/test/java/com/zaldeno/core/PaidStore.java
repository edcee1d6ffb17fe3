package com.zaldeno.core;

import io.fenteno.ext.presentation.PLYPurchaseResult;
import io.fenteno.ext.presentation.PLYSubscriptionOffer;
import io.fenteno.models.PLYPlan;
import io.fenteno.models.PLYPromoOffer;
import kotlin.coroutines.Continuation;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The paywall SDK's store stand-in as the tests see it (a shadow named in robolectric.properties):
 * it answers as the stand-in does, unpaid, unless a test sets [paid], and then every purchase is
 * paid.
 */
@Implements(className = PaidStore.STORE, isInAndroidSdk = false)
public class PaidStore {
    static final String STORE = "io.fenteno.managers.PLYStoreManager";

    public static volatile boolean paid;

    @RealObject private Object store;

    @Implementation
    protected Object purchase(PLYPlan plan, PLYSubscriptionOffer offer, PLYPromoOffer promoOffer,
            Continuation<?> done) {
        if (paid) return PLYPurchaseResult.PURCHASED;
        return Shadow.directlyOn(store, STORE, "purchase",
                ClassParameter.from(PLYPlan.class, plan),
                ClassParameter.from(PLYSubscriptionOffer.class, offer),
                ClassParameter.from(PLYPromoOffer.class, promoOffer),
                ClassParameter.from(Continuation.class, done));
    }
}
