/*
 * Manages paywalls as one process-wide object, and a volatile visible flag blocks a second paywall
 * while one is shown. Presentations are loaded with preload, cached per placement and shown by
 * displayPresentation, which first saves the current banner state. handlePresentationClose clears
 * the flag, posts UI cleanup and runs the most recently added onClose callback.
 * removeFentenoFragment takes the paywall fragment away and restores the saved banner and the
 * system bars. If the flag is set but no paywall activity, "Fenteno_" fragment or SDK flow is
 * alive, checkAndResetStaleState resets the flag, screen stack, callbacks and banner state so
 * later paywalls are not blocked.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowInsets
import androidx.fragment.app.FragmentManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.zaldeno.core.activity.MainActivity
import io.fenteno.ext.presentation.PLYPresentation
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.ext.presentation.PLYPresentationType
import io.fenteno.ext.presentation.preload
import io.fenteno.models.PLYError
import io.fenteno.views.flows.PLYFlowManager
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PaywallManager {

    private const val TAG = "NWS (NorthwindSoft)"


    /**
     * NONE means nothing was saved, so removeFentenoFragment leaves the banner alone. HIDDEN means
     * the banner is hidden on restore.
     */
    enum class BannerState { HIDDEN, SMALL, MEDIUM, NONE }


    /**
     * Loaded presentations keyed by placement id, filled by a successful fetch or prefetch. Only
     * clearPrefetchedPresentations empties it, so presentPaywall reuses a cached entry on every
     * later call.
     */
    private val cachedPresentations = mutableMapOf<String, PLYPresentationBase.Loaded>()
    /**
     * Works as a stack: addOnCloseCallback appends, each real close removes and runs only the last
     * entry, and a stale reset drops them all. Example: after adding A and then B, the first close
     * runs B and the second runs A.
     */
    private val onCloseCallbacks = mutableListOf<() -> Unit>()


    /**
     * Set before a display or fetch starts. It is cleared on close, on a stale reset or by
     * clearPayScreenVisible.
     */
    @Volatile private var payScreenVisible = false

 
    /**
     * Weak keys let a destroyed activity drop out once it is collected. Iteration happens inside
     * synchronized on the set, as a synchronized wrapper requires.
     */
    internal val liveFentenoActivities: MutableSet<Activity> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    @Volatile private var immersiveModeRegistered = false

    /** The placement of the paywall the app itself put on screen (displayPresentation). */
    @Volatile var displayedPlacementId: String? = null
        private set

  
    /**
     * Banner state to restore when the paywall fragment is removed. It is reset to NONE after a
     * restore or a stale reset, so it is applied at most once.
     */
    private var previousBannerState: BannerState = BannerState.NONE


    /**
     * Screen ids in push order, with the top at the end.
     */
    private val screenStack = mutableListOf<String>()

  
    fun pushScreenStack(screenId: String) {

        // Only an id equal to the current top is skipped, not earlier occurrences. Example:
        // pushing a, b, b, a leaves [a, b, a].
        val last = screenStack.lastOrNull()
        if (last != screenId) {
            screenStack.add(screenId)
            AppLogger.info("Screen stack push: $screenId (stack size: ${screenStack.size})")
        } else {
            AppLogger.info("Screen stack: $screenId already at top, skipping duplicate")
        }
    }

   
    fun popScreenStack() {
        // Pops only while a paywall is marked visible; otherwise the stack is left unchanged.
        if (!payScreenVisible) return

        if (screenStack.isNotEmpty()) {
            val popped = screenStack.removeAt(screenStack.lastIndex)
            AppLogger.info("Screen stack pop: $popped (remaining: ${screenStack.size})")

            if (screenStack.isNotEmpty()) {
                val top = screenStack.last()
                AppLogger.info("Previous screen in stack: $top")

              
                // The new top counts as a banner screen when its id contains "banner" in any
                // letter case, and that result is passed to the UI-thread runnable.
                val isBanner = top.contains("banner", ignoreCase = true)

                val activity = MainActivity.getInstance()
                // UI work is posted only to a live MainActivity. If there is none, the pop still
                // happens but nothing is shown.
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    activity.runOnUiThread(ScreenRunnable(isBanner, top, activity, 1))
                }
            } else {
                AppLogger.info("Screen stack empty after pop - this is the last Fenteno screen")
            }
        }
    }

   
    fun clearScreenStack() {
        AppLogger.info("Clearing screen stack (was size: ${screenStack.size})")
        screenStack.clear()
    }

    // Marks the pay screen as closed and triggers the latest onClose callback from the stack.
    fun handlePresentationClose(placementId: String) {
        AppLogger.info("🎯 handlePresentationClose called for placement: $placementId")
        AppLogger.info("🎯 onCloseCallbacks stack size: ${onCloseCallbacks.size}")

        // Makes repeat closes harmless: a second call returns before posting cleanup or using up
        // another callback.
        if (!payScreenVisible) {
            AppLogger.info("🎯 Presentation already closed - ignoring duplicate close")
            return
        }

        // Cleared before the callback runs, so a callback that presents another paywall is not
        // rejected as a duplicate.
        payScreenVisible = false

        val mainActivity = MainActivity.getInstance()

        if (mainActivity != null && !mainActivity.isFinishing && !mainActivity.isDestroyed) {
            mainActivity.runOnUiThread(PaywallCloseRunnable(17, mainActivity, placementId))
        }

      
        // Only the "onboarding" placement stores the displayed flag and reports the event. The
        // report runs in a new IO coroutine scope, so the close path does not wait for it. A null
        // activity makes that task return without reporting.
        if (placementId == "onboarding") {
            NotificationCleaner.putBoolean("onboarding_displayed", true)
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            scope.launch { onboardingDisplayedTask(mainActivity) }
        }

       
        AppLogger.info("🎯 Processing callbacks - onCloseCallbacks.size: ${onCloseCallbacks.size}")

        if (onCloseCallbacks.isNotEmpty()) {
            AppLogger.info("🎯 Triggering onClose callback from stack")
            val callback = onCloseCallbacks.removeAt(onCloseCallbacks.size - 1)
            callback.invoke()
            AppLogger.info("🎯 onClose callback invoked, remaining callbacks: ${onCloseCallbacks.size}")
        } else {
            Log.w(TAG, "🎯 No onClose callbacks in stack to trigger!")
        }
    }

   
    /**
     * Can be called directly as well as from presentPaywall, so it repeats the duplicate check. It
     * then sets the flag before the asynchronous preload, so a second request during loading is
     * rejected.
     */
    fun fetchAndDisplayPresentation(activity: Activity, placementId: String) {

        // A stuck flag with no live paywall activity or flow fragment is reset here instead of
        // blocking every later paywall.
        if (payScreenVisible && !checkAndResetStaleState("fetchAndDisplayPresentation:$placementId")) {
            AppLogger.info("Pay screen is already visible. Skipping duplicate presentation.")
            return
        }

        LogFormatter.logFormatted("Fetching and displaying Fenteno presentation: ", placementId, AppLogger)

        // Mark pay screen as visible to prevent duplicates
        payScreenVisible = true

        preload(
            PLYPresentation(PresentationConfig(placementId, 9)),
            PaywallLoadCallback(placementId, activity, 2)
        )
    }

    // Result of fetching a presentation for immediate display.
    fun onPresentationFetched(placementId: String, activity: Activity, presentation: PLYPresentationBase.Loaded?, error: PLYError?) {
        // On error the flag is cleared and a pending onClose callback runs, just as for a user
        // close. A null presentation with no error reaches displayPresentation, whose else branch
        // closes the same way.
        if (error != null) {
            Log.e(TAG, "Error fetching paywall ($placementId)", error)
            handlePresentationClose(placementId)
            return
        }
        if (presentation != null) {
            cachedPresentations[placementId] = presentation
        }
        displayPresentation(activity, placementId, presentation)
    }

  
    fun presentPaywall(activity: Activity, placementId: String) {
        AppLogger.info("presentPaywall called for: $placementId (activity: ${activity.javaClass.simpleName})")

       
        // Same stale-state escape as fetchAndDisplayPresentation. The label passed to
        // checkAndResetStaleState appears only in its logs.
        if (payScreenVisible && !checkAndResetStaleState("presentPaywall:$placementId")) {
            AppLogger.info("Pay screen is already visible. Skipping duplicate presentation.")
            return
        }

        // Checked before the flag is set, so a dead activity leaves no stuck flag behind.
        if (activity.isFinishing || activity.isDestroyed) {
            Log.w(TAG, "Activity is finishing/destroyed, cannot present Fenteno paywall for: $placementId")
            return
        }

        AppLogger.info("Presenting Fenteno paywall for placement: $placementId")

        val prefetched = cachedPresentations[placementId]
        if (prefetched != null) {
            AppLogger.info("Found prefetched presentation for $placementId")
            payScreenVisible = true // Mark as visible BEFORE calling display
            displayPresentation(activity, placementId, prefetched)
            return
        }

        // Fallback: fetch and display immediately
        AppLogger.info("Fetching new presentation for $placementId")
        // The flag is still false here, so the duplicate check in fetchAndDisplayPresentation
        // passes and that method sets it.
        fetchAndDisplayPresentation(activity, placementId)
    }

    /**
     * Callbacks are not tied to a placement: whichever close comes next uses up the last one
     * added.
     */
    fun addOnCloseCallback(callback: () -> Unit) {
        onCloseCallbacks.add(callback)
        AppLogger.info("Adding onClose callback to the stack (size: ${onCloseCallbacks.size})")
    }
    fun isPayScreenVisible(): Boolean = payScreenVisible
    /**
     * Sets the flag without displaying anything. checkAndResetStaleState can reset it if no
     * paywall activity or flow fragment is alive.
     */
    fun markPayScreenVisible() { payScreenVisible = true }

 
    // Returns true when the visible flag was stale (no live paywall activity or flow fragment) and the state was reset.
    fun checkAndResetStaleState(placementId: String): Boolean {
        // Returns false with state untouched whenever the flag is not set or a paywall activity or
        // a "Fenteno_" flow fragment in MainActivity is alive, or the SDK's flow still runs (its
        // fragment's transaction may not have run yet).
        if (!payScreenVisible) return false

       
        // Any one of three signs counts as alive: a tracked activity that is neither finishing nor
        // destroyed, a MainActivity fragment whose tag starts with "Fenteno_", or a running SDK
        // flow. A null MainActivity makes the middle test false.
        val anyAlive = synchronized(liveFentenoActivities) {
            liveFentenoActivities.any { !it.isFinishing && !it.isDestroyed }
        } || MainActivity.getInstance()?.supportFragmentManager?.fragments?.any { it.tag?.startsWith("Fenteno_") == true } == true ||
            PLYFlowManager.isRunning()

        if (anyAlive) {
            AppLogger.info("Not resetting Fenteno state ($placementId) - a paywall is actually alive")
            return false
        }

        // The reset covers all shared state a lost close leaves behind. Callbacks dropped here are
        // never run.
        Log.w(TAG, "🧹 Stale paywall state detected ($placementId) - paywall died without outcome, cleaning up")
        payScreenVisible = false
        clearScreenStack()

        if (onCloseCallbacks.isNotEmpty()) {
            Log.w(TAG, "🧹 Dropping ${onCloseCallbacks.size} orphaned onClose callback(s) ($placementId)")
            onCloseCallbacks.clear()
        }

        previousBannerState = BannerState.NONE
        return true
    }

 
    fun clearPayScreenVisible() {
        payScreenVisible = false
    }

    fun updatePreviousBannerState(bannerAction: String) {
        // Ignored while no paywall is visible, so banner changes at that time do not become the
        // state restored later. Example: "show_small" gives SMALL, and "hide" or any other string
        // gives HIDDEN.
        if (payScreenVisible) {
            previousBannerState = when (bannerAction) {
                "show_small" -> BannerState.SMALL
                "show_medium" -> BannerState.MEDIUM
                else -> BannerState.HIDDEN
            }
            AppLogger.info("Updated previous banner state to $previousBannerState (pay screen visible)")
        }
    }

    fun prefetchPresentation(placementId: String, onFetched: () -> Unit) {
        // On a cache hit, onFetched is called synchronously before the method returns.
        if (cachedPresentations.containsKey(placementId)) {
            AppLogger.info("[prefetchPresentation] Presentation for $placementId is already prefetched.")
            onFetched()
            return
        }

        AppLogger.info("[prefetchPresentation] Start prefetching fenteno screen for $placementId")

        preload(
            PLYPresentation(PresentationConfig(placementId, 8)),
            PaywallLoadCallback(placementId, onFetched, 1)
        )
    }

    // Result of prefetching a presentation; onFetched is invoked on success and on failure.
    fun onPresentationPrefetched(placementId: String, onFetched: () -> Unit, presentation: PLYPresentationBase.Loaded?, error: PLYError?) {
        // An error, or a missing presentation, takes the failure path, which caches nothing but
        // still calls onFetched.
        if (error == null && presentation != null) {
            cachedPresentations[placementId] = presentation
            AppLogger.info("[prefetchPresentation] Presentation for $placementId prefetched and cached.")
            onFetched()
            return
        }
        AppLogger.error("[prefetchPresentation] Error prefetching presentation for $placementId", error)
        onFetched()
    }

    fun getCachedPresentation(placementId: String): PLYPresentationBase.Loaded? {
        return cachedPresentations[placementId]
    }

    fun displayPresentation(activity: Activity, placementId: String, presentation: PLYPresentationBase.Loaded?) {
        val paywallType = presentation?.type
        val displayModeType = presentation?.displayMode?.type
        AppLogger.info("Displaying presentation: $placementId (type: $paywallType, displayMode: $displayModeType)")

        // Only NORMAL and FALLBACK are displayed. DEACTIVATED, any other type and a null
        // presentation all go through handlePresentationClose, which clears the flag and runs a
        // pending callback.
        when (presentation?.type) {
            PLYPresentationType.NORMAL, PLYPresentationType.FALLBACK -> {
                AppLogger.info("Using Fenteno's native display")

                // Save the current banner state so it can be restored when the paywall is removed
                if (activity is MainActivity) {
                    // If the host is not a MainActivity, previousBannerState keeps its earlier
                    // value. Any lastBannerAction other than the two show actions saves HIDDEN.
                    val bannerAction = activity.lastBannerAction
                    previousBannerState = when (bannerAction) {
                        "show_medium" -> {
                            BannerState.MEDIUM
                        }
                        "show_small" -> {
                            BannerState.SMALL
                        }
                        else -> {
                            BannerState.HIDDEN
                        }
                    }
                    AppLogger.info("Saved previous banner state: $previousBannerState")
                }

                val callbackPlacementId = placementId
                val resultHandler = createResultHandler(activity, callbackPlacementId)
                // Recorded before display, so it names this placement while the paywall is on
                // screen.
                displayedPlacementId = placementId

                // The non-null assertion holds because this branch matches only when
                // presentation?.type is non-null.
                presentation!!.display(activity, presentation.displayMode, resultHandler)
            }
            PLYPresentationType.DEACTIVATED -> {
                AppLogger.info("Presentation is DEACTIVATED")
                handlePresentationClose(placementId)
            }
            else -> {
                Log.e(TAG, "Unhandled paywall type: ${presentation?.type}")
                handlePresentationClose(placementId)
            }
        }
    }

  
    fun createResultHandler(activity: Activity, callbackPlacementId: String): AppListTransform {
        AppLogger.info("🎯 Created result handler for placement: $callbackPlacementId")

        return AppListTransform(0, callbackPlacementId, activity)
    }


    fun registerImmersiveMode(application: Application) {
        // Later calls return once the flag is set, so the lifecycle callbacks are not registered a
        // second time.
        if (immersiveModeRegistered) return
        immersiveModeRegistered = true

        application.registerActivityLifecycleCallbacks(ImmersiveModeCallbacks())
    }


    fun hideSystemBars(activity: Activity) {
        // On API 30 and up, the bars get transparent colors and are hidden through the insets
        // controller. Older versions use the deprecated immersive-sticky flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowHelper.disableFitsSystemWindows(activity.window)
            activity.window.statusBarColor = android.graphics.Color.TRANSPARENT
            activity.window.navigationBarColor = android.graphics.Color.TRANSPARENT
            activity.window.insetsController?.apply {
                hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                InsetsHelper.setBehavior(this)
            }
        } else {
            @Suppress("DEPRECATION")
            activity.window.decorView.systemUiVisibility = (
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                or android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )
        }
    }


    fun showSystemBars(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowHelper.disableFitsSystemWindows(activity.window)
            // The bars come back in the app's dark gray. Below API 30, resetting the UI flags to
            // visible is enough to show them.
            activity.window.statusBarColor = activity.resources.getColor(R.color.dark_gray, null)
            activity.window.navigationBarColor = activity.resources.getColor(R.color.dark_gray, null)
            activity.window.insetsController?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        } else {
            @Suppress("DEPRECATION")
            activity.window.decorView.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    /**
     * After the onboarding paywall closed: the analytics event `bas_onboarding_displayed`, with
     * the device id, so the onboarding funnel can be counted.
     */
    suspend fun onboardingDisplayedTask(activity: MainActivity?) {
        // Returns without reporting when no activity is given. Failures of the analytics call are
        // logged and swallowed, so the caller never sees them.
        val context = activity?.applicationContext ?: return
        try {
            val bundle = Bundle().apply { putString("device_uuid", AdManager2.getDeviceId(context)) }
            FirebaseAnalytics.getInstance(context).logEvent("bas_onboarding_displayed", bundle)
            AppLogger.info("Onboarding displayed and closed")
        } catch (e: Exception) {
            Log.w(TAG, "Could not report the onboarding display", e)
        }
    }

    /**
     * When the web app comes up: a paywall that is already closed must not stay on screen. Once
     * the pending close work has run, a leftover Fenteno fragment is taken away and the bars come
     * back; while a paywall is still really open nothing changes.
     */
    suspend fun ensureClosedOnceReady(activity: MainActivity) {
        // Lets the close runnables already posted to the main thread run first.
        delay(CLOSE_SETTLE_MS)
        // Nothing is removed while the flag is set and a paywall is really alive. A stale flag is
        // reset first, and removal then goes ahead.
        if (payScreenVisible && !checkAndResetStaleState("ensureClosedOnceReady")) return
        if (activity.isFinishing || activity.isDestroyed) return
        val fragmentManager = activity.supportFragmentManager
        val leftovers = fragmentManager.fragments.filter { it.tag?.startsWith("Fenteno_") == true }
        // Only fragments tagged with the "Fenteno_" prefix are removed, all in one transaction.
        // commitAllowingStateLoss lets it commit even after the activity saved its state. The bars
        // are shown again only when something was removed.
        if (leftovers.isEmpty()) return
        AppLogger.info("Removing ${leftovers.size} leftover Fenteno fragment(s) of a closed paywall")
        val transaction = fragmentManager.beginTransaction()
        leftovers.forEach { transaction.remove(it) }
        transaction.commitAllowingStateLoss()
        showSystemBars(activity)
    }

    /**
     * The connection came back: the paywalls the web app opens (onfocus, premium_button) are
     * fetched again if their prefetch failed while offline.
     */
    suspend fun onConnectionRestoredCoroutine(activity: MainActivity) {
        // Checks and prefetches run on the main thread. Only placements missing from the cache are
        // fetched, each with its own PrefetchCallback.
        withContext(Dispatchers.Main) {
            if (activity.isFinishing || activity.isDestroyed) return@withContext
            for (placement in listOf("onfocus", "premium_button")) {
                if (getCachedPresentation(placement) == null) {
                    prefetchPresentation(placement, PrefetchCallback())
                }
            }
        }
    }

    /**
     * Milliseconds that ensureClosedOnceReady waits before it inspects the state.
     */
    private const val CLOSE_SETTLE_MS = 300L

    fun clearPrefetchedPresentations() {
        AppLogger.debug("Clearing all prefetched presentations.")
        // After this, presentPaywall fetches again for every placement.
        cachedPresentations.clear()
    }

    /**
     * Returns the synchronized set itself. Code that iterates it has to synchronize on it, as
     * checkAndResetStaleState does.
     */
    fun getLiveFentenoActivities(): Set<Activity> = liveFentenoActivities


    fun removeFentenoFragment(activity: MainActivity, placementId: String) {
        try {
            val fragmentManager = activity.supportFragmentManager

       
            // With a back stack, the paywall's own entry "Fenteno_<placementId>" is popped, with
            // any nested one over it. Otherwise the fragment is looked up by that tag.
            if (fragmentManager.backStackEntryCount > 0) {
                // POP_BACK_STACK_INCLUSIVE pops the named entry as well as those above it. If no
                // entry has that name, nothing is popped.
                fragmentManager.popBackStack("Fenteno_$placementId", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                AppLogger.info("Popped back stack - Fenteno fragment removed, underlying fragments restored")
            } else {
                val fragmentTag = "Fenteno_$placementId"
                val fragment = fragmentManager.findFragmentByTag(fragmentTag)
                if (fragment != null) {
                    fragmentManager.beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss()
                    AppLogger.info("Fenteno fragment removed manually")
                }
            }

        
            // The restore steps run whether or not a fragment was found. A second call re-shows
            // the bars, but it applies the saved banner only once, because the state is reset to
            // NONE below.
            showSystemBars(activity)
            AppLogger.info("Restoring previous banner state: $previousBannerState")
            when (previousBannerState) {
                BannerState.MEDIUM -> activity.showMediumBanner()
                BannerState.SMALL -> activity.showSmallBanner()
                BannerState.HIDDEN -> activity.hideBanner()
                BannerState.NONE -> {} 
            }

            previousBannerState = BannerState.NONE

            activity.restoreBannerBackground()

            activity.reapplySystemBarAppearance()

            WebViewFragment.resumeAppIfPending()

            WebViewFragment.deliverPendingDeepLinks(activity)
        } catch (e: Exception) {
            Log.e(TAG, "Error removing Fenteno fragment", e)
        }
    }

}
