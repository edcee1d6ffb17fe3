package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.zaldeno.core.application.MyApplication
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Thin wrapper around the Meta (Facebook) SDK App Events API.
 */
object MetaAttribution {

    /** The Meta SDK logger, created on [initialize] or on the first logged event. */
    @Volatile private var logger: AppEventsLogger? = null

    const val FIELD_ADS_CONSENT = "ads_consent"

	@Volatile private var initialized = false
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(context = Dispatchers.IO + SupervisorJob())
	const val FIELD_ADVERTISING_ID = "advertising_id"
	const val FIELD_META_ANON_ID = "meta_anon_id"

    /** Appended to the device id to form the StartTrial event id. */
    const val START_TRIAL_EVENT_ID_SUFFIX = ":start_trial"
    private const val PENDING_PURCHASE_VALUE_KEY = "meta_pending_purchase_value"
    private const val PENDING_PURCHASE_CURRENCY_KEY = "meta_pending_purchase_currency"
    private const val ZERO_ADVERTISING_ID = "00000000-0000-0000-0000-000000000000"
    const val EVENT_PARAM_EVENT_ID = "event_id"

	/**
	 * True only when both manifest entries are present and non-empty.
	 */
	internal fun Context.hasMetaCredentials(): Boolean {
        val appId = ManifestMetadata.readString(this, "com.zaldeno.core.FACEBOOK_APP_ID")
		val clientToken = ManifestMetadata.readString(this, "com.zaldeno.core.FACEBOOK_CLIENT_TOKEN")

		return !appId.isNullOrEmpty() && !clientToken.isNullOrEmpty()
	}

    /**
     * Null means undecided: no credentials, or an EU user with no stored answer. Outside the EU
     * consent is assumed.
     */
    internal fun Context.getAdsConsent(): Boolean? {
        if (!this.hasMetaCredentials()) {
            return null
        }

        if (!AdManager2.isEu(this)) {
            return true
        }

        if (!NotificationCleaner.hasKey(key = FIELD_ADS_CONSENT)) {
            return null
        }

        // ConsentStore takes precedence; the stored flag is only the fallback.
        return ConsentStore.getConsent(context = this)
            ?: NotificationCleaner.getBoolean(key = FIELD_ADS_CONSENT, default = false)
    }

	/**
	 * Initialize the Meta SDK. Credentials are read from the manifest
	 * meta-data via [ManifestMetadata]; where ads consent is required, the
	 * SDK waits for it.
	 * Safe to call multiple times; calls after a successful initialization are ignored.
	 */
    @Synchronized
	fun initialize(application: Application) {
        if (this.initialized) {
            return
        }

        // Returns without unregistering the tracker, so a later initialize from applyAdsConsent
        // can still replay the foreground state.
        if (application.hasMetaCredentials() && (application.getAdsConsent() != true)) {
            AppLogger.debug(text = "Meta attribution waiting for ads consent")

            return
        }

		// Empty strings become null, so the check below covers both cases.
		val appId = ManifestMetadata.readString(application, "com.zaldeno.core.FACEBOOK_APP_ID")?.ifEmpty { null }
		val clientToken = ManifestMetadata.readString(application, "com.zaldeno.core.FACEBOOK_CLIENT_TOKEN")?.ifEmpty { null }

        if (appId.isNullOrEmpty() || clientToken.isNullOrEmpty()) {
            AppLogger.debug(text = "Meta attribution not configured (no FACEBOOK_APP_ID / FACEBOOK_CLIENT_TOKEN), skipping")

            // No credentials, no SDK: drop the foreground tracker.
            application.unregisterActivityLifecycleCallbacks(ActivityTracker)
            // Also releases the captured Activity reference.
            ActivityTracker.clearResumed()

            return
        }

        try {
            FacebookSdk.setApplicationId(appId)
            FacebookSdk.setClientToken(clientToken)

            // Verbose App Events logging in debug builds.
            val debugBuild = AdManager2.isDebugBuild(application)
            FacebookSdk.setIsDebugEnabled(debugBuild)
            if (debugBuild) {
                FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
            }

            // Outside the EU always; in the EU only with ads consent.
            FacebookSdk.setAdvertiserIDCollectionEnabled(
                application.shouldCollectAdvertisingId(
                    adsConsent = NotificationCleaner.getBoolean(key = FIELD_ADS_CONSENT, default = false),
                ),
            )

            synchronized(FacebookSdk::class.java) {
                FacebookSdk.sdkInitialize(application)
            }

            FacebookSdk.fullyInitialize()

            FacebookSdk.setAutoLogAppEventsEnabled(true)

            this.logger = AppEventsLogger.newLogger(application)
            // Set only after every SDK call above succeeded; the catch relies on this to decide
            // whether to drop the tracker.
            this.initialized = true

            // Replay, on the main thread, the foreground state the SDK's own tracker missed.
		    Handler(Looper.getMainLooper()).post { this.replayForegroundState(application = application) }

            // A StartTrial queued before the SDK was up is logged now.
            this.flushPendingPurchase(context = application)

            AppLogger.debug(text = "Meta attribution initialized (app id $appId)")
        } catch (error: Throwable) {
            // Non-fatal; drop the tracker if the SDK never came up.
            Log.e("ACM (AcmeSoft)", "Failed to initialize Meta attribution (non-fatal)", error)

            if (!this.initialized) {
                application.unregisterActivityLifecycleCallbacks(ActivityTracker)
                ActivityTracker.clearResumed()
            }
        }
    }

    /** Apply a changed ads consent to the Meta SDK; initializes it late once collection is allowed. */
    fun applyAdsConsent(context: Context, consent: Boolean) {
        if (!context.hasMetaCredentials()) {
            return
        }

        try {
            val shouldCollect = context.shouldCollectAdvertisingId(adsConsent = consent)

            FacebookSdk.setAdvertiserIDCollectionEnabled(shouldCollect)

            AppLogger.debug(text = "Meta advertiser ID collection set to $shouldCollect (consent=$consent)")

            // Before initialization, only a consent that allows collection starts setup;
            // initialize runs on the IO scope and takes this object's lock.
            if (!this.initialized) {
                if (shouldCollect) {
                    val application = context.applicationContext as Application
                    this.scope.launch { initialize(application = application) }
                }

                return
            }

            // Once the SDK is running, automatic event logging follows the consent.
            FacebookSdk.setAutoLogAppEventsEnabled(shouldCollect)

            if (!shouldCollect) {
                return
            }

            this.flushPendingPurchase(context = context)
        } catch (error: Throwable) {
            Log.w("ACM (AcmeSoft)", "Failed to apply consent to Meta SDK", error)
        }
    }

    /**
     * Outside the EU always true. In the EU both the passed flag and ConsentStore must allow it; a
     * missing ConsentStore value counts as allowing.
     */
    private fun Context.shouldCollectAdvertisingId(adsConsent: Boolean): Boolean {
        if (!AdManager2.isEu(this)) {
            return true
        }

        if (!adsConsent) {
            return false
        }

        return ConsentStore.getConsent(context = this) != false
    }

    /**
     * Replay the foreground state the SDK's own lifecycle tracker missed
     * because it was registered after an Activity had already started and
     * resumed. See [ActivityTracker].
     */
    private fun replayForegroundState(application: Application) {
        // Read before clearResumed, which discards the reference.
        val resumed = ActivityTracker.resumed?.get()

        // Release the tracker and the captured Activity either way.
        application.unregisterActivityLifecycleCallbacks(ActivityTracker)
        ActivityTracker.clearResumed()

        try {
            // Only corrected once the SDK tracker is up.
            if (ForegroundTracker.isInitialized.get()) {
                this.syncForegroundCount()

                // Replays only for a live activity the SDK tracker does not already hold as
                // current.
                if ((resumed != null) && resumed.isFinishing.not() && (ForegroundTracker.currentActivity?.get() == null)) {
                    ForegroundTracker.executor.execute(ResetTapCountTask(2))
                    ForegroundTracker.onActivityResumed(activity = resumed)

                    AppLogger.debug(text = "Meta lifecycle callbacks registered late; replayed resume of ${resumed.javaClass.simpleName}")
                }
            }
        } catch (error: Throwable) {
            Log.e("ACM (AcmeSoft)", "Failed to replay the missed Meta foreground state (non-fatal)", error)
        }
    }

    /** Sync the SDK's `activityReferences` start count with ours, by reflection. */
    private fun syncForegroundCount() {
        try {
            val started = ActivityTracker.started.get()

            // Can go negative when an activity started before registration stops; such a count is
            // never copied.
            if (started < 0 || !ForegroundTracker.isInitialized.get()) {
                return
            }

            // Static field reached by reflection; if it is missing or inaccessible, the catch
            // below logs and the count stays unsynced.
            val field = ForegroundTracker::class.java.getDeclaredField("activityReferences")

            field.isAccessible = true

            val current = field.getInt(null)

            // Written only on a mismatch, e.g. SDK count 0 and ours 1 becomes 1.
            if (current != started) {
                field.setInt(null, started)

                AppLogger.debug(text = "Meta lifecycle callbacks registered late; start count $current -> $started")
            }
        } catch (error: Throwable) {
            Log.e("ACM (AcmeSoft)", "Meta foreground count not reachable; first-session events stay flagged as background (non-fatal)", error)
        }
    }

    fun flushPendingPurchase(context: Context) {
        // A stored value of zero or less means nothing is queued.
        val pendingValue = NotificationCleaner.getDouble(key = PENDING_PURCHASE_VALUE_KEY, default = 0.0)

        if (pendingValue <= 0.0) {
            return
        }

        // Without a currency the stored value stays and nothing is logged.
        val pendingCurrency = NotificationCleaner.getString(key = PENDING_PURCHASE_CURRENCY_KEY, default = null) ?: return

        // Cleared before logging, so the queued event is sent at most once.
        NotificationCleaner.remove(key = PENDING_PURCHASE_VALUE_KEY)
        NotificationCleaner.remove(key = PENDING_PURCHASE_CURRENCY_KEY)

        AppLogger.info(text = "Flushing queued Meta StartTrial ($pendingValue $pendingCurrency)")

        this.logStartTrial(context = context, currency = pendingCurrency, value = pendingValue)
    }

    /**
	 * Log a StartTrial event of [value] in [currency], with an `event_id`
	 * built from the device id. Never throws.
	 */
    fun logStartTrial(context: Context, currency: String, value: Double) {
		try {
            // For example, device id "abc" yields "abc:start_trial".
            val eventId = "${AdManager2.getDeviceId(context)}$START_TRIAL_EVENT_ID_SUFFIX"
            val bundle = Bundle().apply {
                putString("fb_currency", currency)
                putString(EVENT_PARAM_EVENT_ID, eventId)
            }

            // Created here when initialize has not run yet, and cached for later calls; this
            // method does not check initialized.
            var instance = this.logger

            if (instance == null) {
                instance = AppEventsLogger.newLogger(context.applicationContext)
                this.logger = instance
            }

            instance.logEvent("StartTrial", value, bundle)

            AppLogger.debug(text = "Meta StartTrial event logged ($value $currency, event_id=$eventId)")
		} catch (error: Throwable) {
			Log.w("ACM (AcmeSoft)", "Failed to log Meta StartTrial event", error)
		}
	}

	/**
	 * Log an ad impression worth [revenueMicros] in [currencyCode]. Skipped
	 * when the SDK is not initialized, the value is not positive or ads
	 * consent is missing. Never throws.
	 */
    fun logAdImpression(context: Context, formatLabel: String, revenueMicros: Double, currencyCode: String) {
        if (!this.initialized || (revenueMicros <= 0.0)) {
            return
        }

        if (context.getAdsConsent() != true) {
            return
        }

        try {
            val bundle = Bundle().apply {
                putString(AD_TYPE_KEY, formatLabel)
                putString("fb_currency", currencyCode)
            }

            var instance = this.logger

            if (instance == null) {
                instance = AppEventsLogger.newLogger(context.applicationContext)
                this.logger = instance
            }

            // The revenue is passed to the SDK unconverted, in micros.
            instance.logEvent(AD_IMPRESSION_EVENT, revenueMicros, bundle)

            AppLogger.debug(text = "Meta AdImpression logged ($formatLabel, $revenueMicros $currencyCode)")
        } catch (error: Throwable) {
            Log.w("ACM (AcmeSoft)", "Failed to log Meta AdImpression event", error)
        }
    }

    fun queueStartTrial(value: Double, context: Context) {
        // Logged at once only when both initialized and consented; otherwise queued, always with
        // currency EUR.
        if (this.initialized && (context.getAdsConsent() == true)) {
            this.logStartTrial(context = context, value = value, currency = "EUR")

            return
        }

        // Without credentials the event is dropped, not queued.
        if (context.hasMetaCredentials()) {
            NotificationCleaner.putDouble(key = PENDING_PURCHASE_VALUE_KEY, value = value)
            NotificationCleaner.putString(key = PENDING_PURCHASE_CURRENCY_KEY, value = "EUR")

            AppLogger.debug(text = "Meta SDK not ready, StartTrial queued ($value EUR)")
        }
    }

    /**
     * Register the [ActivityTracker] so the foreground state can later be
     * replayed to the SDK. Does nothing once the SDK is initialized.
     */
    fun registerActivityTracker(application: MyApplication) {
        if (this.initialized) {
            return
        }

        application.registerActivityLifecycleCallbacks(ActivityTracker)
    }

    private const val AD_TYPE_KEY = "ad_type"
    private const val AD_IMPRESSION_EVENT = "AdImpression"

	/**
	 * Counts started activities and remembers the resumed one, so that the
	 * foreground state can be replayed to the SDK's own tracker when that
	 * was registered late.
	 */
    internal object ActivityTracker : Application.ActivityLifecycleCallbacks {

        @Volatile
        internal var resumed: WeakReference<Activity>? = null

        /**
         * Starts minus stops seen since registration.
         */
        val started = AtomicInteger(0)

        fun clearResumed() {
            this.resumed = null
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) = Unit

        override fun onActivityStarted(activity: Activity) {
            this.started.incrementAndGet()
        }

        /**
         * Only forget the remembered activity; pausing any other one
         * leaves the record untouched.
         */
        override fun onActivityPaused(activity: Activity) {
            if (this.resumed?.get() === activity) {
                this.resumed = null
            }
        }

        override fun onActivityStopped(activity: Activity) {
            this.started.decrementAndGet()
        }

        // Remember the resumed activity so the replay can re-emit the missed resume.
        override fun onActivityResumed(activity: Activity) {
            this.resumed = WeakReference(activity)

            // Every resume re-syncs the SDK's start count with this one.
            MetaAttribution.syncForegroundCount()
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) = Unit
    }
}
