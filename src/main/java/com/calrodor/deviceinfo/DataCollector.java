/*
 * Gathers device data into one shared JSON object, runs the collection on a background thread and
 * hands the assembled result to registered callbacks on the main thread. Callers register at least
 * one callback, since collectStats does nothing without one, and optionally custom properties,
 * before calling collectStats. Collection tasks write into allData through addProperties and
 * addError, which both lock on allData. The background thread runs DataCollectorTask with a
 * ten-second limit, then NativeDataCollectorTask, then builds the final JSON. The static context
 * set by init takes priority over any activity's context.
 */
package com.calrodor.deviceinfo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCollector {
    public static final String DATA = "data";
    public static final String INFO = "info";
    private static final String SOURCE = "source";
    private static final String VERSION = "version";
    private static final String LIBRARY_VERSION = "1.0.2";
    private static final String DATE = "date";
    private static final String DATA_COLLECTOR_KEY = "dataCollectorKey";
    private static final String APPLICATION_ID = "applicationId";
    private static final String ERRORS = "errors";
    private static final String DATA_COLLECTION_TOTAL_TIME = "dataCollectionTotalTime";
    private static final String DATA_COLLECTION_BLOCKING_TIME = "dataCollectionBlockingTime";

    /**
     * Renders minute-precision timestamps with a numeric offset; because the zone is set to UTC
     * below, the offset always prints as +0000. SimpleDateFormat is not thread-safe, which is why
     * prepareFinalJson formats inside a lock on this object.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ");

    static {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Limit for the Java-side collection task in collectStats; the native task that follows waits
     * with no limit.
     */
    private static final long TIMEOUT_SEC = 10;

    private static final String TAG = DataCollector.class.getName();

    private static final String DEFAULT_APP_NAME = "";
    /**
     * Static and set only by init, so it is shared by all instances and checked before any
     * activity context in resolveApplicationContext.
     */
    private static Context applicationContext;
    private final Activity activityContext;
    private final Context appContext;
    private final List<HandleDataCallback> registeredCallbacks = new ArrayList<>();

    private String dataCollectorKey = "";
    private JSONObject allData = new JSONObject();
    private final List<CustomProperties> customProperties = new ArrayList<>();
    private long dataCollectionBlockingTime;
    /**
     * Taken at construction, so both reported timings count from object creation, not from the
     * call to collectStats.
     */
    private long dataCollectionStart = System.nanoTime();

    @Deprecated
    public DataCollector(Activity context, String developerKey) {
        this.activityContext = context;
        this.appContext = resolveApplicationContext(context);
        setDataCollectorKey(developerKey);
    }

    /**
     * Uses the activity recorded by the lifecycle callback that init registers;
     * resolveApplicationContext accepts a null activity.
     */
    public DataCollector(String developerKey) {
        this.activityContext = ActivityLifeCycleCallback.getCurrentActivity();
        this.appContext = resolveApplicationContext(activityContext);
        setDataCollectorKey(developerKey);
    }

    /**
     * Returns null when neither init nor an activity supplied a context; getAppName and
     * getApplicationId then fall back to their defaults.
     */
    private static Context resolveApplicationContext(Activity activityContext) {
        if (applicationContext != null) {
            return applicationContext;
        }
        return activityContext != null
                ? activityContext.getApplicationContext()
                : null;
    }

    /**
     * The JSON is built once on the collector thread, and the same object goes to every callback,
     * each posted as its own task to the main looper in registration order.
     */
    private void doCallback() {
        final JSONObject jsonObjectReady = prepareFinalJson();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        for (final HandleDataCallback handleDataCallback : registeredCallbacks) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleDataCallback.handleData(jsonObjectReady);
                }
            });
        }
    }

    private String getAppName() {
        if (appContext == null) {
            Log.w(TAG, "No context available; using default app name.");
            return DEFAULT_APP_NAME;
        }
        PackageItemInfo applicationInfo = appContext.getApplicationInfo();
        if (applicationInfo == null) {
            return DEFAULT_APP_NAME ;
        }
        return applicationInfo.loadLabel(appContext.getPackageManager()).toString();
    }

    private String getApplicationId() {
        if (appContext == null) {
            Log.w(TAG, "No context available; using empty application id.");
            return "";
        }
        return appContext.getPackageName();
    }

    /**
     * Integer division truncates nanoseconds to whole milliseconds, e.g. 2,999,999 ns gives 2.
     */
    private long getDataCollectionTimeMilliseconds(long endTime) {
        return (endTime - dataCollectionStart) / 1_000_000;
    }

    /**
     * The application context must be an Application, or the cast throws ClassCastException.
     */
    public static void init(Context context) {
        Application application = (Application) context.getApplicationContext();
        applicationContext = application;
        application.registerActivityLifecycleCallbacks(new ActivityLifeCycleCallback());
    }

    private String prepareException(Throwable throwable) {
        int causeDepth = 0;
        while (throwable.getCause() != null && causeDepth < 50) {
            throwable = throwable.getCause();
            causeDepth += 1;
        }

        String dcPackageName = this.getClass().getPackage().getName();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(throwable.toString());
        stringBuilder.append(" - ");
        for (StackTraceElement stackTraceElement : stackTrace) {
            String elementClassName = stackTraceElement.getClassName();
            if (elementClassName.startsWith(dcPackageName)) {
                // The +1 also drops the dot that follows the package name.
                elementClassName = elementClassName.substring(dcPackageName.length() + 1);
                stringBuilder.append(elementClassName);
                stringBuilder.append(".");
                stringBuilder.append(stackTraceElement.getMethodName());
                stringBuilder.append("(");
                stringBuilder.append(stackTraceElement.getLineNumber());
                stringBuilder.append(")");
                break;
            }
        }

        return stringBuilder.toString();
    }

    private JSONObject prepareFinalJson() {
        JSONObject finalJson = new JSONObject();
        // Holding the allData lock keeps collection tasks from changing the data while it is
        // copied.
        synchronized (allData) {
            try {
                JSONObject infoSection = new JSONObject();
                infoSection.put(VERSION, LIBRARY_VERSION);
                String formattedDate;
                synchronized (DATE_FORMAT) {
                    formattedDate = DATE_FORMAT.format(new Date());
                }
                infoSection.put(DATE, formattedDate);
                infoSection.put(SOURCE, getAppName());
                infoSection.put(DATA_COLLECTOR_KEY, dataCollectorKey);
                infoSection.put(APPLICATION_ID, getApplicationId());
                // Serialising and reparsing gives the callbacks a snapshot that later writes to
                // allData cannot change.
                finalJson.put(DATA, new JSONObject(allData.toString()));
                // The end time is read after the copy, so the total includes the time spent
                // serialising the data.
                long dataCollectionEnd = System.nanoTime();
                infoSection.put(DATA_COLLECTION_TOTAL_TIME, getDataCollectionTimeMilliseconds(dataCollectionEnd));
                infoSection.put(DATA_COLLECTION_BLOCKING_TIME, dataCollectionBlockingTime);
                finalJson.put(INFO, infoSection);
            } catch (JSONException e) {
                Log.d(TAG, e.toString());
            }
        }

        return finalJson;
    }

    /**
     * Errors collect in an "errors" array inside allData; the get-or-create runs under the lock,
     * so two concurrent calls cannot each create a fresh array and lose an entry.
     */
    public void addError(String errorString) {
        Log.d(TAG, errorString);
        synchronized (allData) {
            try {
                JSONArray errorsArray;
                if (allData.has(ERRORS)) {
                    errorsArray = allData.getJSONArray(ERRORS);
                } else {
                    errorsArray = new JSONArray();
                }
                errorsArray.put(errorString);
                // Needed when the array was just created; when it already existed this stores the
                // same array again.
                allData.put(ERRORS, errorsArray);
            } catch (JSONException e) {
                Log.d(TAG, e.toString());
            }
        }
    }

    /**
     * An existing key is overwritten; a JSONException is recorded in the errors array instead of
     * being thrown.
     */
    public void addProperties(String key, Object value) {
        try {
            synchronized (allData) {
                allData.put(key, value);
            }
        } catch (JSONException e) {
            addError(e.toString());
        }
    }

    /**
     * Returns as soon as the background thread starts; results arrive only through the callbacks.
     */
    public void collectStats() {
        if (registeredCallbacks.isEmpty()) {
            Log.e(TAG, "Not collecting data as no callbacks registered.");
            return;
        }

        try {
            final DataCollector master = this;
            Thread dataCollectorThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // A single-thread executor runs the Java task and then the native task on the
                    // same thread, one after the other.
                    ExecutorService dataCollectorExecutor = Executors.newSingleThreadExecutor();
                    Future<?> future = dataCollectorExecutor.submit(new DataCollectorTask(master, customProperties));
                    try {
                        future.get(TIMEOUT_SEC, TimeUnit.SECONDS);
                    } catch (TimeoutException | InterruptedException | ExecutionException e) {
                        // Cancelling with interruption asks the timed-out Java task to stop, since
                        // the native task queued next on the single thread can start only after it
                        // ends.
                        future.cancel(true);
                        prepareExceptionAndAddError(e);
                    } finally {
                        // The native collection always runs, whatever the outcome of the Java collection
                        Future<?> futureNative = dataCollectorExecutor.submit(new NativeDataCollectorTask(master));
                        try {
                            futureNative.get();
                        } catch (InterruptedException | ExecutionException e1) {
                            futureNative.cancel(true);
                            prepareExceptionAndAddError(e1);
                        }
                        dataCollectorExecutor.shutdownNow();
                        // Callbacks fire even after failures, with the failures listed under
                        // data.errors.
                        doCallback();
                    }
                }
            });
            dataCollectorThread.start();
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        // Blocking time is the milliseconds from construction until this method returns, recorded
        // whether or not the thread started.
        dataCollectionBlockingTime = getDataCollectionTimeMilliseconds(System.nanoTime());
    }

    /**
     * Prefers the per-instance context and falls back to the static one, which may also be null.
     */
    public Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }

        return applicationContext;
    }

    public void prepareExceptionAndAddError(Throwable throwable) {
        addError(prepareException(throwable));
    }

    public void registerCallback(HandleDataCallback handleDataObj) {
        registeredCallbacks.add(handleDataObj);
    }

    public void registerCustomProperty(CustomProperties customProperty) {
        customProperties.add(customProperty);
    }

    public void setDataCollectorKey(String dataCollectorKey) {
        // Accepts only a non-empty run of lowercase letters, digits and hyphens; otherwise the key
        // keeps its previous value.
        boolean isValid = Pattern.matches("^[a-z0-9-]+$", dataCollectorKey);
        if (isValid) {
            this.dataCollectorKey = dataCollectorKey;
        } else {
            Log.w(TAG, "Invalid data collector key provided.");
        }
    }
}
