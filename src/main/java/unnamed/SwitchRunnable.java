/*
 * Packs many unrelated small jobs into one Runnable: the int kind picks a case in run, and payload
 * is cast to the type that case expects, so a wrong pairing fails with ClassCastException. Most
 * cases forward to methods on the payload: recreating an activity, driving frame callbacks, camera
 * open and close steps, listener notices, and one-shot or lock-guarded dispatches. The largest
 * case turns a logged app event into server event maps. It keeps them in a shared queue capped at
 * 1000 and posts up to ten per HTTP request. The runnable keeps no state beyond its two final
 * fields.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;

import io.appmetrica.analytics.impl.B0;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicMarkableReference;

import kotlin.UninitializedPropertyAccessException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches on kind with no checks of its own: kinds 0 to 28 each have a case, and any other
 * value falls to the default. Each case casts payload to its own expected type.
 */
public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch in run; any value below 0 or above 28 takes the default branch.
     */
    public final int kind;
    /**
     * Argument for the chosen branch; its required runtime type differs per kind, e.g. kind 3
     * needs a ReceiverRegistration and kind 27 a Runnable.
     */
    public final Object payload;

    /**
     * Stores both values as given with no validation, so a mismatched kind and payload only fails
     * later inside run.
     */
    public SwitchRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Reads kind once and executes exactly one case; z and map are scratch values used only by
     * cases 6 and 20.
     */
    @Override public final void run() {
        int i = this.kind;
        boolean z = false;
        Map map = null;
        Object obj = this.payload;
        switch (i) {
            case 0: {
                Activity activity = (Activity) obj;
                // Nothing is done for an activity that is already finishing.
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRecreator.mainHandler;
                    Method method = ActivityRecreator.recreateMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API level 28 the public recreate is used directly, with no reflection
                    // at all.
                    if (sdkInt >= 28) {
                        activity.recreate();
                    } else {
                        // The reflective path needs a performStop method in either form. On API 26
                        // and 27 it also needs the reflected recreate method, since only those
                        // levels invoke it below. If these are missing, control drops to the plain
                        // recreate after the try block.
                        if ((sdkInt != 26 && sdkInt != 27 || method != null)
                                && (ActivityRecreator.performStopMethod != null
                                        || ActivityRecreator.performStopMethodCompat != null)) {
                            try {
                                // Token and main thread are read reflectively from the activity.
                                // If either is null, the try block ends without reaching break,
                                // and the plain recreate below runs instead.
                                Object token = ActivityRecreator.tokenField.get(activity);
                                if (token != null) {
                                    Object appThread = ActivityRecreator.mainThreadField.get(activity);
                                    if (appThread != null) {
                                        Application application = activity.getApplication();
                                        // The callbacks are registered and RecreateTask is queued
                                        // on the main handler before the recreate call is made.
                                        // Any exception up to the break is caught below and leads
                                        // to the plain recreate.
                                        ActivityRecreator.RecreateCallbacks callbacks =
                                                new ActivityRecreator.RecreateCallbacks(activity);
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        handler.post(new RecreateTask(callbacks, token));
                                        try {
                                            if (sdkInt == 26 || sdkInt == 27) {
                                                // Invoked with the token and fixed placeholder
                                                // arguments; on these two levels this call stands in
                                                // for activity.recreate, and any failure ends in the
                                                // catch below.
                                                method.invoke(appThread, token, null, null, 0, false, null, null, false, false);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // Queued in finally, so the finalizer gets the
                                            // application and callbacks even when the call above
                                            // throws.
                                            handler.post(new RecreateFinalizer(application, callbacks));
                                        }
                                        // Success skips the fallback recreate after the try block,
                                        // so this path recreates the activity once.
                                        break;
                                    }
                                }
                            } catch (Throwable t) {
                                // Ignore and fall back to the plain recreate below.
                            }
                        }
                        // Reflection is unavailable or failed: use the public API.
                        activity.recreate();
                    }
                }
                break;
            }
            case 1: {
                // The owning scheduler is reached through dispatcher.this$0; its callback list,
                // delay map and dirty flag are shared with the code that registers callbacks.
                FrameAnimationScheduler scheduler = ((FrameAnimationScheduler) obj).dispatcher.this$0;
                // uptimeMillis is the frame time handed to callbacks, while j, read separately, is
                // the clock used to test delayed starts.
                long uptimeMillis = SystemClock.uptimeMillis();
                ArrayList arrayList = scheduler.callbacks;
                long j = SystemClock.uptimeMillis();
                // The size is re-read on every pass, so callbacks appended during this frame are
                // visited too. Null slots are skipped here and compacted below.
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    FrameAnimationScheduler.FrameCallback callback = (FrameAnimationScheduler.FrameCallback) arrayList.get(i2);
                    if (callback != null) {
                        CompactMap delayMap = scheduler.delayedStartTimes;
                        Long l = (Long) delayMap.get(callback);
                        // A callback whose start time is still at or after j waits. For example,
                        // start 1050 with j 1000 is skipped this frame. Start 990 is removed from
                        // the delay map, and the callback runs.
                        if (l != null) {
                            if (l.longValue() >= j) {
                                continue;
                            }
                            delayMap.remove(callback);
                        }
                        callback.doAnimationFrame(uptimeMillis);
                    }
                }
                // Null slots are removed only when the list is marked dirty. The loop runs from
                // the end so that each removal leaves the unvisited indices in place.
                if (scheduler.callbacksDirty) {
                    for (int i3 = arrayList.size() - 1; i3 >= 0; i3--) {
                        if (arrayList.get(i3) == null) {
                            arrayList.remove(i3);
                        }
                    }
                    // With no callbacks left on API 33 or later, the scheduler stops listening for
                    // duration scale changes and drops the holder's listener reference.
                    if (arrayList.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        FrameAnimationScheduler.DurationScaleHolder holder = scheduler.durationScaleHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener(holder.listener);
                        holder.listener = null;
                    }
                    scheduler.callbacksDirty = false;
                }
                // Another frame is requested only while callbacks remain, so an empty list stops
                // the chain of posted frames.
                if (arrayList.size() > 0) {
                    ((FrameAnimationScheduler.ChoreographerProvider) scheduler.frameProvider).postFrameCallback(scheduler.frameRunnable);
                }
                break;
            }
            case 2: {
                com.facebook.a0 request = (com.facebook.a0) obj;
                com.facebook.LoggingBehavior appEvents = com.facebook.LoggingBehavior.APP_EVENTS;
                com.facebook.LoggingBehavior developerErrors = com.facebook.LoggingBehavior.DEVELOPER_ERRORS;
                String graphPath = request.b;
                List pathComponents;
                // The graph path must split on "/" into exactly two parts, as in "A/B". A null
                // path or any other count is logged as a developer error, and nothing is queued or
                // sent.
                if (graphPath != null) {
                    pathComponents = TextSplitter.split(graphPath, new String[]{"/"}, 0, 6);
                } else {
                    pathComponents = null;
                }
                if (pathComponents == null || pathComponents.size() != 2) {
                    com.facebook.internal.Logger.Companion.log(developerErrors, "CAPITransformerWebRequests",
                            "\n GraphPathComponents Error when logging: \n%s", request);
                    break;
                }
                String url;
                // The endpoint URL is built as endpoint + "/capi/" + datasetId + "/events". When
                // credentials are missing, the catch logs the problem and the job ends before any
                // event work.
                try {
                    ConversionsApiSender.Credentials credentials = ConversionsApiSender.credentials;
                    if (credentials == null) {
                        Checks.throwUninitialized("credentials");
                        throw null;
                    }
                    url = credentials.endpoint + "/capi/" + credentials.datasetId + "/events";
                } catch (UninitializedPropertyAccessException e) {
                    com.facebook.internal.Logger.Companion.log(developerErrors, "CAPITransformerWebRequests",
                            "\n Credentials not initialized Error when logging: \n%s", e);
                    break;
                }
                // Without a graph object the request yields no events, so nothing is queued or
                // sent.
                JSONObject graphObject = request.c_4;
                List events;
                if (graphObject != null) {
                    HashMap graphParameters = com.facebook.internal.k0.f(graphObject);
                    // The LinkedHashMap copy keeps parameter order for the debug log. It also lets
                    // custom_events be added without touching the map returned for the graph
                    // object.
                    LinkedHashMap parameters = new LinkedHashMap<>(graphParameters);
                    String customEvents = request.e;
                    // Calling getClass on null throws NullPointerException, so custom_events text
                    // is required here. The same idiom recurs below for other values that must be
                    // present.
                    customEvents.getClass();
                    parameters.put("custom_events", customEvents);
                    StringBuilder builder = new StringBuilder();
                    for (String key : (Set<String>) parameters.keySet()) {
                        builder.append(key);
                        builder.append(" : ");
                        builder.append(parameters.get(key));
                        builder.append(System.getProperty("line.separator"));
                    }
                    com.facebook.internal.Logger.Companion.log(appEvents, "CAPITransformerWebRequests",
                            "\nGraph Request data: \n\n%s \n\n", builder);
                    Map userData = new LinkedHashMap<>();
                    Map appData = new LinkedHashMap<>();
                    ArrayList customEventList = new ArrayList<>();
                    Map restOfData = new LinkedHashMap<>();
                    CapiEventType otherType = CapiEventType.OTHER;
                    CapiEventType customType = CapiEventType.CUSTOM;
                    // The event name picks the type: MOBILE_APP_INSTALL and CUSTOM_APP_EVENTS are
                    // handled, and any other name is OTHER, which produces no events. A missing
                    // event key fails at the getClass check.
                    Object eventValue = parameters.get("event");
                    eventValue.getClass();
                    String eventName = (String) eventValue;
                    CapiEventType eventType;
                    if (eventName.equals("MOBILE_APP_INSTALL")) {
                        eventType = CapiEventType.MOBILE_APP_INSTALL;
                    } else if (eventName.equals("CUSTOM_APP_EVENTS")) {
                        eventType = customType;
                    } else {
                        eventType = otherType;
                    }
                    if (eventType != otherType) {
                        for (Map.Entry entry : (Set<Map.Entry>) parameters.entrySet()) {
                            String key = (String) entry.getKey();
                            Object value = entry.getValue();
                            key.getClass();
                            AppEventParameter parameter = null;
                            // Linear lookup by rawName over all enum values; a key with no match
                            // is handled by the else branch further down.
                            for (AppEventParameter candidate : AppEventParameter.values()) {
                                if (candidate.rawName.equals(key)) {
                                    parameter = candidate;
                                    break;
                                }
                            }
                            if (parameter != null) {
                                value.getClass();
                                Object topLevelMapping = CapiTransformer.topLevelMapping;
                                // A parameter with no rule in topLevelMapping is dropped. The
                                // rule's section ordinal routes the value: 0 into userData, 1 into
                                // appData, and any other ordinal is ignored.
                                CapiTransformer.TopLevelRule rule = (CapiTransformer.TopLevelRule) ((Map) topLevelMapping).get(parameter);
                                if (rule != null) {
                                    int ordinal = rule.section.ordinal();
                                    if (ordinal != 0) {
                                        if (ordinal == 1) {
                                            // The same rule is fetched again. The value goes into
                                            // appData under the server field's raw name, or is
                                            // dropped if the rule has no field.
                                            CapiTransformer.TopLevelRule appRule = (CapiTransformer.TopLevelRule) ((Map) topLevelMapping).get(parameter);
                                            if (appRule != null) {
                                                ServerField field = appRule.field;
                                                if (field != null) {
                                                    appData.put(field.rawValue, value);
                                                }
                                            }
                                        }
                                    } else if (parameter == AppEventParameter.USER_DATA) {
                                        // user_data arrives as a JSON object in string form, and
                                        // its entries are merged into userData unchanged. A
                                        // malformed string is only logged and adds nothing.
                                        try {
                                            userData.putAll(com.facebook.internal.k0.f(new JSONObject((String) value)));
                                        } catch (JSONException e) {
                                            com.facebook.internal.Logger.Companion.log(appEvents,
                                                    "AppEventsConversionsAPITransformer",
                                                    "\n transformEvents JSONException: \n%s\n%s",
                                                    new Object[]{value, e});
                                        }
                                    } else {
                                        // Other user-section parameters are stored one at a time
                                        // under their server field's raw name; a rule without a
                                        // field drops the value.
                                        CapiTransformer.TopLevelRule userRule = (CapiTransformer.TopLevelRule) ((Map) topLevelMapping).get(parameter);
                                        if (userRule != null) {
                                            ServerField field = userRule.field;
                                            if (field != null) {
                                                userData.put(field.rawValue, value);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Apart from the custom_events string of a custom event, a key is
                                // kept in restOfData only if it names a ServerParameter. Unknown
                                // keys are silently dropped.
                                boolean isCustomEvents = key.equals("custom_events");
                                boolean isString = value instanceof String;
                                if (eventType != customType || !isCustomEvents || !isString) {
                                    CapiTransformer.ServerParameter serverParameter = null;
                                    for (CapiTransformer.ServerParameter candidate : CapiTransformer.ServerParameter.values()) {
                                        if (candidate.rawName.equals(key)) {
                                            serverParameter = candidate;
                                            break;
                                        }
                                    }
                                    if (serverParameter != null) {
                                        restOfData.put(key, value);
                                    }
                                    continue;
                                }
                                // custom_events is a JSON array whose elements are each a JSON
                                // object in string form; a two-element array yields two maps, in
                                // array order.
                                String rawEvents = (String) value;
                                ArrayList parsedEvents = new ArrayList<>();
                                boolean parseFailed = false;
                                try {
                                    ArrayList rawEventList = com.facebook.internal.k0.e(new JSONArray(rawEvents));
                                    int size = rawEventList.size();
                                    int index = 0;
                                    while (index < size) {
                                        Object rawEvent = rawEventList.get(index);
                                        index++;
                                        parsedEvents.add(com.facebook.internal.k0.f(new JSONObject((String) rawEvent)));
                                    }
                                } catch (JSONException e) {
                                    com.facebook.internal.Logger.Companion.log(appEvents,
                                            "AppEventsConversionsAPITransformer",
                                            "\n transformEvents JSONException: \n%s\n%s",
                                            rawEvents, e);
                                    // Any parse error discards the whole list, including elements
                                    // parsed before it, so one bad element means no custom events
                                    // from this request.
                                    parseFailed = true;
                                }
                                ArrayList transformedEvents = null;
                                if (!parseFailed && !parsedEvents.isEmpty()) {
                                    transformedEvents = new ArrayList<>();
                                    int count = parsedEvents.size();
                                    int index = 0;
                                    while (index < count) {
                                        Object parsed = parsedEvents.get(index);
                                        index++;
                                        Map event = (Map) parsed;
                                        Map customData = new LinkedHashMap<>();
                                        Map eventData = new LinkedHashMap<>();
                                        // Each field is resolved to a CustomEventField and its
                                        // rule; fields with no enum match or no rule in
                                        // customEventMapping are skipped.
                                        for (String fieldKey : (Set<String>) event.keySet()) {
                                            fieldKey.getClass();
                                            CustomEventField customField = null;
                                            for (CustomEventField candidate : CustomEventField.values()) {
                                                if (candidate.rawName.equals(fieldKey)) {
                                                    customField = candidate;
                                                    break;
                                                }
                                            }
                                            CapiTransformer.CustomEventRule customRule = (CapiTransformer.CustomEventRule) ((Map) CapiTransformer.customEventMapping).get(customField);
                                            if (customField != null && customRule != null) {
                                                CustomEventServerField serverField = customRule.field;
                                                DataSection section = customRule.section;
                                                // A non-null section is used only when it is
                                                // CUSTOM_DATA; the value is normalized and stored
                                                // under the server key. A null section marks a
                                                // top-level event field, handled in the else branch.
                                                if (section != null) {
                                                    if (section == DataSection.CUSTOM_DATA) {
                                                        String serverKey = serverField.rawValue;
                                                        Object fieldValue = event.get(fieldKey);
                                                        fieldValue.getClass();
                                                        Object normalized = CapiTransformer.normalizeValue(fieldValue, fieldKey);
                                                        normalized.getClass();
                                                        customData.put(serverKey, normalized);
                                                    }
                                                } else {
                                                    try {
                                                        String serverKey = serverField.rawValue;
                                                        // A name listed in standardEventNames is replaced by
                                                        // its standard raw value, or by an empty string if
                                                        // the mapping holds null. An unlisted name passes
                                                        // through unchanged.
                                                        if (customField == CustomEventField.EVENT_NAME
                                                                && (String) event.get(fieldKey) != null) {
                                                            Object fieldValue = event.get(fieldKey);
                                                            fieldValue.getClass();
                                                            String name = (String) fieldValue;
                                                            Object standardNames = CapiTransformer.standardEventNames;
                                                            if (((Map) standardNames).containsKey(name)) {
                                                                StandardEventName standardName = (StandardEventName) ((Map) standardNames).get(name);
                                                                if (standardName != null) {
                                                                    name = standardName.rawValue;
                                                                } else {
                                                                    name = "";
                                                                }
                                                            }
                                                            eventData.put(serverKey, name);
                                                            continue;
                                                        }
                                                        // Event time is read as an Integer and then
                                                        // normalized. Top-level fields that have a rule but
                                                        // are neither the name nor the time are not copied.
                                                        if (customField == CustomEventField.EVENT_TIME
                                                                && (Integer) event.get(fieldKey) != null) {
                                                            Object fieldValue = event.get(fieldKey);
                                                            fieldValue.getClass();
                                                            Object normalized = CapiTransformer.normalizeValue(fieldValue, fieldKey);
                                                            normalized.getClass();
                                                            eventData.put(serverKey, normalized);
                                                        }
                                                    } catch (ClassCastException e) {
                                                        com.facebook.internal.Logger.Companion.log(appEvents,
                                                                "AppEventsConversionsAPITransformer",
                                                                "\n transformEvents ClassCastException: \n %s ",
                                                                ThrowableFormat.describe(e));
                                                    }
                                                }
                                            }
                                        }
                                        // Custom data is nested under custom_data only when it is
                                        // non-empty, so events without custom fields carry no
                                        // empty object.
                                        if (!customData.isEmpty()) {
                                            eventData.put("custom_data", customData);
                                        }
                                        transformedEvents.add(eventData);
                                    }
                                }
                                if (transformedEvents != null) {
                                    customEventList.addAll(transformedEvents);
                                }
                            }
                        }
                        // Read once here for the install path; the custom path ignores it.
                        Object installTimestamp = parameters.get("install_timestamp");
                        // Fields shared by every outgoing event: a fixed action source, the
                        // collected user and app data, and the server parameters that were kept.
                        Map commonData = new LinkedHashMap<>();
                        commonData.put("action_source", "app");
                        commonData.put("user_data", userData);
                        commonData.put("app_data", appData);
                        commonData.putAll(restOfData);
                        // Ordinal 1 with at least one parsed custom event builds one map per
                        // event. Ordinal 0 builds a single install event, but only when
                        // install_timestamp exists. Anything else leaves events null and ends the
                        // job.
                        int ordinal = eventType.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1 && !customEventList.isEmpty()) {
                                ArrayList merged = new ArrayList<>();
                                events = merged;
                                int size = customEventList.size();
                                int index = 0;
                                while (index < size) {
                                    Object customEvent = customEventList.get(index);
                                    index++;
                                    Map eventData = (Map) customEvent;
                                    Map combined = new LinkedHashMap<>();
                                    // Common data goes in first, so a key in the custom event
                                    // overrides the shared value of the same name.
                                    combined.putAll(commonData);
                                    combined.putAll(eventData);
                                    merged.add(combined);
                                }
                            } else {
                                events = null;
                            }
                        } else if (installTimestamp != null) {
                            // Example: with install_timestamp 12345, the single event has the
                            // common fields plus event_name MobileAppInstall and event_time 12345.
                            Map installEvent = new LinkedHashMap<>();
                            installEvent.putAll(commonData);
                            installEvent.put("event_name", "MobileAppInstall");
                            installEvent.put("event_time", installTimestamp);
                            events = CollectionHelpers.listOf(installEvent);
                        } else {
                            events = null;
                        }
                    } else {
                        events = null;
                    }
                } else {
                    events = null;
                }
                if (events == null) {
                    break;
                }
                // Keep at most 1000 queued events and send up to 10 of them per request.
                ConversionsApiSender.getEventQueue().addAll((Collection) events);
                // Oldest entries are dropped from the front when the queue holds more than 1000.
                // For example, 995 queued plus 8 new gives 1003, so overflow is 3 and the first
                // three entries are removed, leaving 1000.
                int overflow = Math.max(0, ((Collection) ConversionsApiSender.getEventQueue()).size() - 1000);
                if (overflow > 0) {
                    ConversionsApiSender.eventQueue = ListHelpers.asMutableList((List) CollectionHelpers.drop((Iterable) ConversionsApiSender.getEventQueue(), overflow));
                }
                // The batch takes the first min(size, 10) entries; for example, 23 queued gives 10
                // sent now and 13 left for later runs.
                int batchSize = Math.min(((Collection) ConversionsApiSender.getEventQueue()).size(), 10);
                List queue = ConversionsApiSender.getEventQueue();
                // The range covers 0 through batchSize-1. With batchSize 0 the range is empty, and
                // the batch is a shared empty list instead of a copy.
                IndexRange range = new IndexRange(0, batchSize - 1, 1);
                List batch;
                if (range.isEmpty()) {
                    batch = EmptyListValue.instance;
                } else {
                    // The slice is copied before the queue is cleared below. subList is a live
                    // view, so clearing first would empty the batch.
                    batch = CollectionHelpers.toList((Iterable) queue.subList(0, range.last + 1));
                }
                // Sent entries leave the shared queue here, before the request is made, whatever
                // the outcome of the request.
                ConversionsApiSender.getEventQueue().subList(0, batchSize).clear();
                JSONArray data = new JSONArray((Collection) batch);
                Map body = new LinkedHashMap<>();
                body.put("data", data);
                ConversionsApiSender.Credentials credentials = ConversionsApiSender.credentials;
                if (credentials == null) {
                    Checks.throwUninitialized("credentials");
                    throw null;
                }
                // The access key travels in the JSON body next to data, not in a header.
                body.put("accessKey", credentials.accessKey);
                String requestBody = new JSONObject(body).toString();
                Map headers = MapHelpers.mapOf(new KeyValuePair<>("Content-Type", "application/json"));
                // The handler is built with this batch and is later called with the response text
                // and status code, or with null and 503 when the host is unknown.
                CapiResponseHandler responseHandler = new CapiResponseHandler(batch);
                try {
                    URLConnection urlConnection = new URL(url).openConnection();
                    urlConnection.getClass();
                    HttpURLConnection connection = (HttpURLConnection) urlConnection;
                    connection.setRequestMethod("POST");
                    Iterable headerNames = headers.keySet();
                    if (headerNames != null) {
                        for (String headerName : (Iterable<String>) headerNames) {
                            connection.setRequestProperty(headerName, (String) headers.get(headerName));
                        }
                    }
                    boolean doOutput;
                    // Output is enabled for POST and PUT; since the method was set to POST just
                    // above, it is enabled on this path.
                    if (!connection.getRequestMethod().equals("POST")
                            && !connection.getRequestMethod().equals("PUT")) {
                        doOutput = false;
                    } else {
                        doOutput = true;
                    }
                    connection.setDoOutput(doOutput);
                    // Only the connect timeout is set, at 60000 ms; no read timeout is set here.
                    connection.setConnectTimeout(60000);
                    OutputStream stream = new BufferedOutputStream(connection.getOutputStream());
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream, "UTF-8"));
                    writer.write(requestBody);
                    writer.flush();
                    writer.close();
                    stream.close();
                    StringBuilder response = new StringBuilder();
                    // The body is read only for codes in successResponseCodes. For other codes the
                    // handler gets an empty string along with the real status code.
                    if (ConversionsApiSender.successResponseCodes.contains(connection.getResponseCode())) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                        try {
                            while (true) {
                                String line = reader.readLine();
                                if (line == null) {
                                    break;
                                }
                                response.append(line);
                            }
                        } catch (Throwable t) {
                            // On a read failure the reader is closed through closeFinally with the
                            // original error, which is then rethrown to the outer catches.
                            CloseableHelpers.closeFinally(reader, t);
                            throw t;
                        }
                        reader.close();
                    }
                    String responseText = response.toString();
                    com.facebook.internal.Logger.Companion.log(appEvents, "CAPITransformerWebRequests",
                            "\nResponse Received: \n%s\n%s", responseText, connection.getResponseCode());
                    responseHandler.invoke(responseText, connection.getResponseCode());
                } catch (UnknownHostException e) {
                    com.facebook.internal.Logger.Companion.log(appEvents, "CAPITransformerWebRequests",
                            "Connection failed, retrying: \n%s", e.toString());
                    responseHandler.invoke(null, 503);
                } catch (IOException e) {
                    // Other I/O failures are only logged. The handler is not called, and the batch
                    // already removed from the queue is not put back here.
                    com.facebook.internal.Logger.Companion.log(developerErrors, "CAPITransformerWebRequests",
                            "Send to server failed: \n%s", e.toString());
                }
                break;
            }
            case 3: {
                ReceiverRegistration registration = (ReceiverRegistration) obj;
                // The receiver is unregistered from the same context stored in the registration.
                registration.context.unregisterReceiver(registration.receiver);
                break;
            }
            case 4: {
                ReceiverRegistration.StateReceiver stateReceiver = (ReceiverRegistration.StateReceiver) obj;
                // The listener is notified only while the owning registration is active, so a
                // change arriving after deactivation is ignored.
                if (stateReceiver.this$0.active) {
                    stateReceiver.listener.onConditionChanged();
                }
                break;
            }
            case 5: {
                CameraImpl camera = (CameraImpl) obj;
                // Both flags are cleared before the state is examined, so the close or reopen
                // below starts with no config-and-close pending.
                camera.configAndCloseInProgress = false;
                camera.configAndCloseRequested = false;
                camera.debugLog("OpenCameraConfigAndClose is done, state: " + camera.state, null);
                int ordinal = camera.state.ordinal();
                // State ordinals 1 and 4 lead to closing, which first checks that no capture
                // sessions remain. Ordinal 6 either reopens or reports an error. Every other state
                // is only logged.
                if (ordinal == 1 || ordinal == 4) {
                    StateChecks.check(null, camera.captureSessions.isEmpty());
                    camera.closeCamera();
                } else if (ordinal != 6) {
                    camera.debugLog("OpenCameraConfigAndClose finished while in state: " + camera.state, null);
                } else {
                    int errorCode = camera.errorCode;
                    // A non-zero error code is reported instead of reopening; a zero code opens
                    // the device again, passing false.
                    if (errorCode != 0) {
                        camera.debugLog("OpenCameraConfigAndClose in error: ".concat(CameraImpl.errorCodeName(errorCode)), null);
                        camera.errorReporter.report();
                    } else {
                        camera.openCameraDevice(false);
                    }
                }
                break;
            }
            case 6: {
                CameraImpl.StateCallback.ScheduledReopen reopen = (CameraImpl.StateCallback.ScheduledReopen) obj;
                // A cancelled reopen does nothing. Otherwise the camera must be in REOPENING or
                // REOPENING_QUIRK, or the check fails before any open call.
                if (!reopen.cancelled) {
                    if (reopen.this$1.this$0.state == CameraImpl.InternalState.REOPENING || reopen.this$1.this$0.state == CameraImpl.InternalState.REOPENING_QUIRK) {
                        z = true;
                    }
                    StateChecks.check(null, z);
                    // The owning callback decides between a forced open and a normal open; both
                    // pass true.
                    if (reopen.this$1.shouldForceOpen()) {
                        reopen.this$1.this$0.forceOpenCameraDevice(true);
                    } else {
                        reopen.this$1.this$0.openCameraDevice(true);
                    }
                }
                break;
            }
            case 7:
                ((CaptureController.RequestListener) obj).completer.complete();
                break;
            case 8:
                ((CameraManagerWrapper.CallbackExecutorWrapper) obj).callback.onCameraAccessPrioritiesChanged();
                break;
            case 9: {
                // With no session there is nothing to close, so the request is a no-op.
                CaptureSessionHandle session = ((CameraCloseRequest) obj).owner.session;
                if (session != null) {
                    session.closer.close();
                }
                break;
            }
            case 10: {
                BatchDispatcher dispatcher = (BatchDispatcher) obj;
                // Dispatch and clear run under one lock, so pending cannot change between them.
                synchronized (dispatcher.lock) {
                    try {
                        if (!dispatcher.pending.isEmpty()) {
                            dispatcher.dispatch(dispatcher.pending);
                            dispatcher.pending.clear();
                        }
                    } catch (Throwable error) {
                        // Pending is cleared even when dispatch throws, so a failing batch is not
                        // handed over again on the next run; the error is then rethrown.
                        dispatcher.pending.clear();
                        throw error;
                    }
                }
                break;
            }
            case 11: {
                // Each observer in the set is unregistered from its own registry; the set itself
                // is left as it was.
                Collection collection = (LinkedHashSet) obj;
                int version = ObserverRegistry.Defaults.version;
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    StateObserver observer = (StateObserver) it.next();
                    observer.registry().unregister(observer);
                }
                break;
            }
            case 12: {
                ExecutorSupport.DeferredTask deferred = (ExecutorSupport.DeferredTask) obj;
                Runnable runnable = deferred.task;
                // The task runs at most once. The field is nulled only after run returns, so a
                // task that throws stays set.
                if (runnable != null) {
                    runnable.run();
                    deferred.task = null;
                }
                break;
            }
            case 13:
                ((TransitionSupport.PendingAction) obj).perform();
                break;
            case 14: {
                OneShotCallback oneShot = (OneShotCallback) obj;
                // The check and the action share the lock, so two concurrent runs cannot both
                // invoke the action while done is false.
                synchronized (oneShot.lock) {
                    if (!oneShot.done) {
                        ((ActionFunction) oneShot.action).invoke();
                        oneShot.clear();
                    }
                }
                break;
            }
            case 15: {
                ObservableSource.UpdateTask update = (ObservableSource.UpdateTask) obj;
                // Nothing is delivered once the reference returns null. Otherwise the listener
                // gets the source's value as read at run time, not at the time the task was
                // queued.
                ObservableSource.Listener listener = (ObservableSource.Listener) update.listenerRef.get();
                if (listener != null) {
                    listener.onUpdate(update.this$0.currentValue());
                }
                break;
            }
            case 16: {
                ProcessingSession processingSession = (ProcessingSession) obj;
                ArrayList openSessions = ProcessingSession.openSessions;
                CameraLog.debug("ProcessingCaptureSession", "== deInitSession (id=" + processingSession.sessionId + ")");
                processingSession.processor.deInitSession();
                break;
            }
            case 17: {
                // A cancelled retry does nothing. Otherwise setup is resubmitted on the recorder's
                // sequential executor as ArgumentTask kind 11, with the same surface request and
                // timebase.
                VideoRecorder.SetupVideoRetry retry = ((RetryTrigger) obj).retry;
                if (!retry.cancelled) {
                    CameraLog.debug("Recorder", "Retry setupVideo #" + retry.attempt);
                    SurfaceRequestHandle surfaceRequest = retry.surfaceRequest;
                    TimebaseInfo timebase = retry.timebase;
                    VideoRecorder recorder = retry.this$0;
                    Set set = VideoRecorder.stateSet;
                    recorder.sequentialExecutor().submit(new ArgumentTask(11, retry, surfaceRequest, timebase), null);
                }
                break;
            }
            case 18: {
                SessionStateCallback stateCallback = (SessionStateCallback) obj;
                stateCallback.onSessionFinished(stateCallback);
                break;
            }
            case 19:
                CaptureSessionImpl.releaseDeferred((CaptureSessionImpl) obj);
                break;
            case 20: {
                MetadataWriter.KeysWriter keysWriter = (MetadataWriter.KeysWriter) obj;
                keysWriter.queuedWrite.set(null);
                synchronized (keysWriter) {
                    // Only a marked map is written. An unmodifiable copy is taken under the map's
                    // own lock, then the mark is reset while the same reference is kept.
                    if (keysWriter.pendingMap.isMarked()) {
                        KeysMap keysMap = (KeysMap) keysWriter.pendingMap.getReference();
                        synchronized (keysMap) {
                            map = Collections.unmodifiableMap(new HashMap(keysMap.values));
                        }
                        AtomicMarkableReference atomicMarkableReference = keysWriter.pendingMap;
                        atomicMarkableReference.set((KeysMap) atomicMarkableReference.getReference(), false);
                    }
                }
                // The store write runs outside both locks; when no marked map was found, map stays
                // null and nothing is written.
                if (map != null) {
                    keysWriter.this$0.store.writeKeys(keysWriter.this$0.sessionId, map, keysWriter.internal);
                }
                break;
            }
            case 21:
                ((LifecycleTask) obj).completion.set(null);
                break;
            case 22: {
                IntentProcessor.IntentJob job = (IntentProcessor.IntentJob) obj;
                // Timeout path: it logs the intent's action and completes the job's task source
                // with a null result.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + job.intent.getAction() + " finishing.");
                job.taskSource.trySetResult(null);
                break;
            }
            case 23: {
                InterstitialAdHolder interstitialHolder = (InterstitialAdHolder) obj;
                AppLogger.INSTANCE.getClass();
                // Preloads the next interstitial for the holder's activity; the log text ties this
                // run to a delay after dismissal.
                AppLogger.log("Starting delayed interstitial preload (5s after dismiss)");
                AdManager2.AdUtils companion = AdManager2.AdUtils;
                Activity activity = InterstitialAdHolder.activityOf(interstitialHolder);
                companion.getClass();
                AdManager2.AdUtils.preloadInterstitialAd(activity);
                break;
            }
            case 24: {
                RewardedAdHolder rewardedHolder = (RewardedAdHolder) obj;
                AppLogger.INSTANCE.getClass();
                // Same as the interstitial case, but for a rewarded ad tied to the holder's
                // activity.
                AppLogger.log("Starting delayed rewarded ad preload (5s after dismiss)");
                AdManager2.AdUtils companion = AdManager2.AdUtils;
                Activity activity = RewardedAdHolder.activityOf(rewardedHolder);
                companion.getClass();
                AdManager2.AdUtils.preloadRewardedAd(activity);
                break;
            }
            case 25:
                AppLovinFullscreenActivity.d((AppLovinFullscreenActivity) obj);
                break;
            case 26:
                AppLovinNativeAdImpl.e((AppLovinNativeAdImpl) obj);
                break;
            case 27: {
                Runnable task = (Runnable) obj;
                // On Android a negative value means higher than default priority. It is set on the
                // current thread before the task runs and is not restored afterwards, so it also
                // applies to later work on that thread.
                android.os.Process.setThreadPriority(-16);
                task.run();
                break;
            }
            case 28:
                ((WorkScheduler) obj).schedule(-1, new SimpleTask(25));
                break;
            default:
                ((B0) obj).o();
                break;
        }
    }
}
