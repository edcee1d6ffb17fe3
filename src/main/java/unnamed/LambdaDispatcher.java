/*
 * A single Function1 that runs one of many unrelated one-argument actions, chosen by the integer
 * arity fixed at construction. target is the captured object that the chosen branch casts and
 * works on, and the argument is cast to the type that branch expects. Branches that only cause
 * side effects return do9.a, while others return a string, a boolean or another object. A mismatch
 * between arity and the real types of target or argument surfaces as a ClassCastException inside
 * invoke.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.datastore.core.CorruptionException;

import io.fenteno.ext.presentation.PLYPresentationBase;
import io.fenteno.ext.presentation.PLYPresentationDslKt;
import io.fenteno.ext.presentation.PLYPresentationOutcome;
import io.fenteno.internal.presentation.PresentationRegistry;
import io.fenteno.managers.PLYCampaignManager;
import io.fenteno.managers.presentation.PLYPresentationDisplayController;
import io.fenteno.models.PLYCampaign;
import io.fenteno.models.PLYError;
import io.fenteno.models.PLYTrigger;
import io.fenteno.views.debug.DebugFabButton;
import io.fenteno.views.presentation.views.FentenoView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LambdaDispatcher implements Function1 {
    /**
     * Selects the switch branch in invoke; any value outside 0..27 falls to the default branch.
     */
    public final int arity;
    /**
     * Captured object for the selected branch, whose expected type depends on arity; for example,
     * Activity for 6 and Method for 12.
     */
    public final Object target;

    public LambdaDispatcher(int arity, Object target) {
        this.arity = arity;
        this.target = target;
    }

    public LambdaDispatcher(lv5 target, lv5.a waiter) {
        // This constructor always selects branch 15 with an lv5 target.
        this.arity = 15;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o) {
        int arity = this.arity;
        // flag serves only the default branch, and obj serves only as the null result of case 12.
        boolean flag = false;
        Object obj = null;
        do9 unit = do9.a;
        Object target = this.target;
        Object p = o;
        switch (arity) {
            case 0:
                KeyValueStore store = (KeyValueStore) target;
                StoredValue storedValue = (StoredValue) p;
                // getClass makes a null argument fail with NullPointerException before anything is
                // stored.
                storedValue.getClass();
                KeyValueStore store2 = (KeyValueStore) store;
                String keyName = (String) ListUtils.elementOf(store2.arity);
                // Stores the value under the key that ListUtils.elementOf derives from the store's
                // arity field.
                store2.put(keyName, storedValue);
                return unit;
            case 1:
                // Prints (this Collection) when the element is the collection itself, so
                // formatting a collection that contains itself does not recurse.
                return p == (BaseCollection) target ? "(this Collection)" : String.valueOf(p);
            case 2:
                // Formats a map entry as key=value and replaces a key or value that is the map
                // itself with (this Map); for example, entry a->1 gives a=1.
                BaseMap map = (BaseMap) target;
                Map.Entry entry = (Map.Entry) p;
                entry.getClass();
                StringBuilder sb = new StringBuilder();
                Object key = entry.getKey();
                sb.append(key == map ? "(this Map)" : String.valueOf(key));
                sb.append('=');
                Object value = entry.getValue();
                return sb.append(value != map ? String.valueOf(value) : "(this Map)").toString();
            case 3:
                // Cases 3 to 5 forward the string argument to the static applyValue of the
                // matching ad holder.
                BannerAd.applyValue((BannerAd) target, (String) p);
                return unit;
            case 4:
                InterstitialAdHolder.applyValue((InterstitialAdHolder) target, (String) p);
                return unit;
            case 5:
                RewardedAdHolder.applyValue((RewardedAdHolder) target, (String) p);
                return unit;
            case 6:
                Activity activity = (Activity) target;
                // A null argument fails unboxing with NullPointerException before anything is
                // logged or saved.
                boolean consent = ((Boolean) o).booleanValue();
                if (consent) {
                    AppLogger.INSTANCE.getClass();
                    AppLogger.log("User consented to personalized ads.");
                } else {
                    AppLogger.INSTANCE.getClass();
                    AppLogger.log("User did not consent.");
                }
                NotificationCleaner.INSTANCE.getClass();
                // The choice is saved under ads_consent before it is applied to the activity.
                NotificationCleaner.putBoolean("ads_consent", consent);
                AdsConsentManager.INSTANCE.getClass();
                AdsConsentManager.applyConsent(activity, consent);
                return unit;
            case 7:
                CompletionSignal signal = (CompletionSignal) target;
                PLYError error = (PLYError) o;
                try {
                    // A null error means success, so the signal completes with TRUE; otherwise the
                    // signal fails with an exception that wraps the error and its message.
                    if (error == null) {
                        AppLogger.INSTANCE.getClass();
                        AppLogger.log("[start] Configuration successful");
                        signal.complete(Boolean.TRUE);
                    } else {
                        AppLogger.INSTANCE.getClass();
                        Log.e("NWL (NorthwindLabs)", "[start] Fenteno configuration failed", error);
                        signal.fail(new Exception("Fenteno configuration failed: " + error.getMessage(), error));
                    }
                } catch (Throwable e) {
                    AppLogger.INSTANCE.getClass();
                    Log.e("NWL (NorthwindLabs)", "[start] Fenteno callback threw unexpectedly", e);
                    // If logging or completing throws, the throwable is passed to the signal only
                    // when it is not already done.
                    if (!signal.isDone()) {
                        signal.fail(e);
                    }
                }
                return unit;
            case 8:
                ((ValueSink) target).accept(p);
                return unit;
            case 9:
                return DebugFabButton.d((DebugFabButton) target, (Boolean) p);
            case 10:
                JournalCache journalCache = (JournalCache) target;
                IOException writeError = (IOException) p;
                PathRef defaultPath = JournalCache.defaultPath;
                // Any non-null IOException sets hasErrors on the cache, while a null one fails at
                // getClass first.
                writeError.getClass();
                TimeZone zone = TimeZones.defaultZone;
                journalCache.hasErrors = true;
                return unit;
            case 11:
                JournalStore journalStore = (JournalStore) target;
                IOException ioError = (IOException) p;
                // Same effect as case 10, but for a JournalStore.
                journalStore.hasErrors = true;
                return unit;
            case 12:
                Method method = (Method) target;
                Throwable throwable = (Throwable) p;
                int marker = CauseLookup.marker;
                Object invoked;
                try {
                    // Calls the method with no arguments on the throwable. A failure of the call,
                    // or a result that is not a Throwable and fails the cast, is wrapped in ql7.b,
                    // so this branch returns null.
                    invoked = (Throwable) method.invoke(throwable, (Object[]) null);
                } catch (Throwable failure) {
                    invoked = new ql7.b(failure);
                }
                return (Throwable) (!(invoked instanceof ql7.b) ? invoked : obj);
            case 13:
                SessionDataDefaults defaults = (SessionDataDefaults) target;
                CorruptionException corruption = (CorruptionException) p;
                corruption.getClass();
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", corruption);
                // Logs the corruption as a warning and returns a replacement SessionSnapshot built
                // from defaults.factory.create(null).
                return new SessionSnapshot(defaults.factory.create(null), null, null);
            case 14:
                return ((IndexMapper) target).map((Integer) p);
            case 15:
                lv5 lock = (lv5) target;
                Throwable cause = (Throwable) p;
                lock.c(null);
                return unit;
            case 16:
                return PLYCampaignManager.a((PLYTrigger) target, (PLYCampaign) p);
            case 17:
                PLYPresentationBase.Loaded loaded = (PLYPresentationBase.Loaded) target;
                PLYPresentationOutcome outcome = (PLYPresentationOutcome) p;
                return PLYPresentationDisplayController.e(loaded, outcome);
            case 18:
                return PLYPresentationDslKt.a((FreezeJob) target, (Throwable) p);
            case 19:
                // For argument 2 this yields f(2) + ": " + h(2).i() on the a38 target.
                return ((a38) target).f(((Integer) p).intValue()) + ": " + ((a38) target).h(((Integer) p).intValue()).i();
            case 20:
                PolymorphicTypeSerializer serializer = (PolymorphicTypeSerializer) target;
                DescriptorBuilder buildSerialDescriptor = (DescriptorBuilder) p;
                buildSerialDescriptor.getClass();
                // Declares two elements in order: type with a string descriptor, then value with a
                // contextual descriptor named after the base class; for example, base class Shape
                // gives kotlinx.serialization.Polymorphic<Shape>.
                buildSerialDescriptor.element(
                        "type",
                        StringDescriptors.descriptor,
                        false
                );
                buildSerialDescriptor.element("value", DescriptorFactory.build("kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName() + ">", DescriptorKinds.Contextual.instance, new a38[0]), false);
                List annotations = serializer.annotations;
                annotations.getClass();
                // Attaches the serializer's own annotations list to the descriptor once the list
                // is known to be non-null.
                buildSerialDescriptor.annotations = annotations;
                return unit;
            case 21:
                return PresentationRegistry.c((String) p, (Set) target);
            case 22:
                return PresentationRegistry.a((Map.Entry) target, (String) p);
            case 23:
                TrackedItem item = (TrackedItem) target;
                TrackedItem other = (TrackedItem) p;
                ItemMatcher matcher = ItemMatcher.INSTANCE;
                other.getClass();
                // Items match on id alone, and a null argument fails at getClass first.
                return other.getId() == item.getId();
            case 24:
                AppListTransform transform = (AppListTransform) target;
                PLYPresentationOutcome outcome2 = (PLYPresentationOutcome) p;
                PaywallManager paywallManager = PaywallManager.INSTANCE;
                outcome2.getClass();
                // Passes the non-null outcome to the transform.
                transform.invoke(outcome2);
                return unit;
            case 25:
                FentenoView fentenoView = (FentenoView) target;
                return FentenoView.a(fentenoView, (View) p);
            case 26:
                ConfigBuilder configBuilder = (ConfigBuilder) target;
                ConfigSetting setting = (ConfigSetting) p;
                setting.getClass();
                // Stores the non-null setting on the builder.
                configBuilder.setting = setting;
                return unit;
            case 27:
                Function0 function0 = (Function0) target;
                // The argument only has to be non-null; the branch returns whatever the function
                // yields.
                p.getClass();
                return function0.invoke();
            default:
                DialogConfigHolder.DialogOption option = (DialogConfigHolder.DialogOption) target;
                // the first null value marks the option as consumed
                if (option.consumed || !EqualityUtils.areEqual(p, null)) {
                    flag = true;
                } else {
                    option.consumed = true;
                }
                return flag;
        }
    }
}
