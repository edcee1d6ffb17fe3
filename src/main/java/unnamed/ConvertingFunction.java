/*
 * One Function1 whose behavior is fixed by the kind given at construction. invoke switches on kind
 * and casts the argument to the type that case expects, so a kind paired with the wrong argument
 * type fails with a ClassCastException. Kinds 0 to 28 each have their own case, and any other kind
 * falls through to PLYFlowManager.a on a loaded presentation. The cases range from a preferences
 * rewrite (0) and string rendering of entries and bytes to single-character tests for date-time
 * text and serial descriptor builders.
 */
package unnamed;

import android.util.Log;
import android.widget.FrameLayout;

import androidx.datastore.core.CorruptionException;

import com.zaldeno.core.activity.DeepLinkActivity;

import io.fenteno.ext.PLYDeeplinkManager;
import io.fenteno.ext.presentation.PLYPresentationBase;
import io.fenteno.ext.presentation.PLYPresentationOutcome;
import io.fenteno.google.BillingRepository;
import io.fenteno.managers.PLYCampaignManager;
import io.fenteno.models.PLYCampaign;
import io.fenteno.views.debug.DebugBottomSheet;
import io.fenteno.views.flows.PLYFlowManager;
import io.fenteno.views.presentation.containers.HStackView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConvertingFunction
implements Function1 {
    /**
     * Chooses the branch taken by invoke and never changes after construction.
     */
    public final int kind;
    public ConvertingFunction(int kind) { this.kind = kind; }

    /**
     * The store argument is not kept; this constructor only selects kind 0.
     */
    public ConvertingFunction(EventDatesStore resource) { this.kind = 0; }

    @Override
    public final Object invoke(Object argument) {
        int n = this.kind;
        // Returned by the cases that act only for their effect, such as 4, 11, 17 and 24.
        Unit unit = Unit.INSTANCE;
        Object item = null;
        // Always true; it is boxed as the Boolean result of the character tests in cases 18 to 23.
        boolean z = true;
        switch (n) {
            case 0: {
                // Set entries without today's date are dropped; the others shrink to today's date and are counted
                final MutablePrefs prefs = (MutablePrefs)argument;
                final Prefs.Key readEventsDatesKey = EventDatesStore.COUNT_KEY;
                final Map mutPreferences = prefs.entries;
                long count = 0;
                // Only set-valued entries are examined. The Long stored under the count key is
                // skipped here and rewritten after the loop.
                for (final Map.Entry preferencesEntry : (Set<Map.Entry>) prefs.asMap().entrySet()) {
                    if (!(preferencesEntry.getValue() instanceof Set)) continue;
                    final Prefs.Key key = (Prefs.Key)preferencesEntry.getKey();
                    final Set value = (Set)preferencesEntry.getValue();
                    // formatDate turns the current time into the same string form the sets hold.
                    // For example, a set holding yesterday's and today's dates becomes a
                    // one-element set of today's date, while a set holding only yesterday's date
                    // is removed.
                    final String currentDate = EventDatesStore.formatDate(System.currentTimeMillis());
                    if (!value.contains(currentDate)) {
                        key.getClass();
                        prefs.checkNotFrozen();
                        mutPreferences.remove(key);
                        continue;
                    }
                    final Object[] elements = {currentDate};
                    final HashSet set = new HashSet(1);
                    final Object element = elements[0];
                    Objects.requireNonNull(element);
                    if (!set.add(element)) {
                        ErrorHelper.raiseWithValue(element, "duplicate element: ");
                        return null;
                    }
                    prefs.set(key, Collections.unmodifiableSet(set));
                    ++count;
                }
                // When no set survives, the count key is removed rather than stored as 0. For
                // example, three sets of which two contain today leave a count of 2.
                if (count == 0) {
                    readEventsDatesKey.getClass();
                    prefs.checkNotFrozen();
                    mutPreferences.remove(readEventsDatesKey);
                } else {
                    prefs.set(readEventsDatesKey, Long.valueOf(count));
                }
                return null;
            }
            // Narrows the owner: it is returned only when it is itself a KeyValueEntry, and null
            // otherwise, since item is never reassigned.
            case 1: {
                final KeyValueEntry typeInfo = (KeyValueEntry)argument;
                typeInfo.getClass();
                final EntryOwner adapter = typeInfo.owner;
                return adapter instanceof KeyValueEntry ? (KeyValueEntry)adapter : item;
            }
            case 2: {
                final KeyValueEntry propertyInfo = (KeyValueEntry)argument;
                propertyInfo.getClass();
                // Renders an entry as key=value; key "a" with value 1 gives "a=1".
                return propertyInfo.key + "=" + propertyInfo.value;
            }
            case 3: {
                final String s = (String)argument;
                TextTransforms instance = TextTransforms.INSTANCE;
                // getClass here only forces a NullPointerException on null; the string is returned
                // unchanged.
                s.getClass();
                return s;
            }
            case 4: {
                TextSink.accept((String)argument);
                return unit;
            }
            case 5: {
                return BillingRepository.b((com.android.billingclient.api.m)argument);
            }
            case 6: {
                final File localeFile = (File)argument;
                localeFile.getClass();
                // True only for an existing regular file; directories and missing paths give
                // false.
                return localeFile.isFile();
            }
            case 7: {
                final Object[] objArray = new Object[1];
                final Byte n2 = (Byte)argument;
                Object o = n2;
                objArray[0] = o;
                n2.byteValue();
                // Formats a byte as two lowercase hex digits. A negative byte is shown as its
                // unsigned value, so (byte)-1 gives "ff" and 10 gives "0a".
                return String.format("%02x", Arrays.copyOf(objArray, 1));
            }
            case 8: {
                final ElementContext.Element view = (ElementContext.Element)argument;
                // Returns the element only when it is a DispatchElement, and null otherwise.
                return view instanceof DispatchElement ? (DispatchElement)view : item;
            }
            case 9: {
                final Map.Entry entry = (Map.Entry)argument;
                final androidx.work.d workData = androidx.work.d.b_4;
                entry.getClass();
                final String str = (String)entry.getKey();
                Object o = entry.getValue();
                final StringBuilder s = StringBuilders.start(str, " : ");
                // Array values go through Arrays.toString so they print their contents, e.g. [1,
                // 2], instead of an array identity string. Other values use their own toString.
                if (o instanceof Object[]) {
                    o = Arrays.toString((Object[])o);
                    o.getClass();
                }
                return s.append(o).toString();
            }
            case 10: {
                return DebugBottomSheet.n((Map.Entry)argument);
            }
            case 11: {
                final PLYPresentationOutcome presentationOutcome = (PLYPresentationOutcome)argument;
                DeepLinkActivity.DeepLinkCompanion deepLinkCompanion = DeepLinkActivity.Companion;
                presentationOutcome.getClass();
                return unit;
            }
            case 12: {
                final Throwable th = (Throwable)argument;
                th.getClass();
                // Unwraps one level of cause; the result is null when the throwable has no cause.
                return th.getCause();
            }
            case 13: {
                final ElementContext.Element view = (ElementContext.Element)argument;
                return view instanceof ExecutorElement ? (ExecutorElement)view : item;
            }
            case 14: {
                ((CorruptionException)argument).getClass();
                // A corrupt session-configs store is logged as a warning and answered with
                // SessionConfigDefaults.FALLBACK instead of failing the read.
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", (Throwable)argument);
                return SessionConfigDefaults.FALLBACK;
            }
            case 15: {
                // Identity: the argument is returned as is.
                return argument;
            }
            case 16: {
                return HStackView.d((FrameLayout)argument);
            }
            case 17: {
                final DescriptorBuilder buildClassSerialDescriptor = (DescriptorBuilder)argument;
                InstantCodec instantCodec = TimeCodecs.INSTANT;
                buildClassSerialDescriptor.getClass();
                LongCodec epochSecondsDescriptor = LongCodec.INSTANCE;
                Descriptor longDescriptor = LongCodec.DESCRIPTOR;
                // Both parts of an instant share the long descriptor, and they differ only in the
                // boolean passed last.
                buildClassSerialDescriptor.element("epochSeconds", longDescriptor, false);
                buildClassSerialDescriptor.element("nanosecondsOfSecond", longDescriptor, true);
                return unit;
            }
            case 18: {
                char c = (char)((Character)argument);
                // Cases 18 to 23 each test one character of date-time text: '-' here and in 19,
                // 'T' in either case in 20, ':' in 21 and 22, and a digit in 23.
                return c == '-' ? z : false;
            }
            case 19: {
                char c = (char)((Character)argument);
                return c == '-' ? z : false;
            }
            case 20: {
                char c = (char)((Character)argument);
                return c == 'T' || c == 't' ? z : false;
            }
            case 21: {
                char c = (char)((Character)argument);
                return c == ':' ? z : false;
            }
            case 22: {
                char c = (char)((Character)argument);
                return c == ':' ? z : false;
            }
            case 23: {
                char c = (char)((Character)argument);
                // ':' is the character right after '9', so this range accepts exactly '0' through
                // '9'.
                return '0' <= c && c < ':' ? z : false;
            }
            case 24: {
                final DescriptorBuilder buildSerialDescriptor = (DescriptorBuilder)argument;
                JsonElementCodec registerSerializersModule = JsonElementCodec.INSTANCE;
                buildSerialDescriptor.getClass();
                IndexedSupplier primitiveSupplier = new IndexedSupplier(29);
                // Each of the five JSON element kinds is registered under its name with a
                // DeferredDescriptor wrapping a supplier, rather than with a descriptor built
                // here.
                buildSerialDescriptor.element("JsonPrimitive", new DeferredDescriptor(primitiveSupplier), false);
                JsonSupplier nullSupplier = new JsonSupplier(0);
                buildSerialDescriptor.element("JsonNull", new DeferredDescriptor(nullSupplier), false);
                LiteralSupplier literalSupplier = new LiteralSupplier(0);
                buildSerialDescriptor.element("JsonLiteral", new DeferredDescriptor(literalSupplier), false);
                JsonSupplier objectSupplier = new JsonSupplier(1);
                buildSerialDescriptor.element("JsonObject", new DeferredDescriptor(objectSupplier), false);
                JsonSupplier arraySupplier = new JsonSupplier(2);
                buildSerialDescriptor.element("JsonArray", new DeferredDescriptor(arraySupplier), false);
                return unit;
            }
            case 25: {
                final Map.Entry entry = (Map.Entry)argument;
                entry.getClass();
                String str = (String)entry.getKey();
                JsonValue value = (JsonValue)entry.getValue();
                StringBuilder s = new StringBuilder();
                // The key is written through JsonStrings.appendKey and the value through its own
                // toString, joined by a colon.
                JsonStrings.appendKey(s, str);
                return s.append(':').append(value).toString();
            }
            case 26: {
                return NotificationHelper.escapeUnlistedTag((TagMatch)argument);
            }
            case 27: {
                return PLYCampaignManager.b((PLYCampaign)argument);
            }
            case 28: {
                return PLYDeeplinkManager.b((Byte)argument);
            }
        }
        // Reached for any kind outside 0 to 28.
        return PLYFlowManager.a((PLYPresentationBase.Loaded)argument);
    }
}
