package io.fenteno.ext

import android.app.Activity
import android.content.Context
import android.net.Uri
import io.fenteno.common.ActionsOrchestrator
import io.fenteno.ext.presentation.PLYPresentationActionInterceptor
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.ext.presentation.PLYPresentationOutcome
import io.fenteno.managers.PLYEventManager
import io.fenteno.managers.PLYManager
import io.fenteno.managers.presentation.PLYPresentationDisplayController
import io.fenteno.models.PLYError
import io.fenteno.models.PLYPlan
import kotlinx.coroutines.Deferred

/** The SDK's entry point for the host app. */
object Fenteno {

    private const val SDK_VERSION = "1.0.0"

    /** Shows the SDK's alerts in the host app's own way; null keeps the SDK's dialogs. */
    @Volatile
    var uiHandler: PLYUIHandler? = null

    /**
     * Starts the SDK with the app's [apiKey] for the user [userId] (null for an anonymous user).
     * The backend's base URL is the manifest's meta-data [PLYManager.BASE_URL_KEY]. [callback]
     * runs on the main thread: with null once the configuration is fetched, or with the error.
     */
    @JvmStatic
    @JvmOverloads
    fun start(
        context: Context,
        apiKey: String,
        userId: String?,
        callback: (PLYError?) -> Unit = {},
    ) {
        PLYManager.start(context, apiKey, userId, callback)
    }

    /** Receives every event the SDK records. */
    @JvmStatic
    fun setEventListener(listener: EventListener?) {
        PLYEventManager.listener = listener
    }

    @JvmStatic
    fun getSdkVersion(): String = SDK_VERSION

    @JvmStatic
    fun getAnonymousUserId(): String = PLYManager.storage.anonymousUserId

    @JvmStatic
    fun setUserAttribute(key: String, value: String, basis: PLYDataProcessingLegalBasis): Deferred<Boolean> =
        FentenoUserAttribute.set(key, value, basis)

    @JvmStatic
    fun setUserAttribute(key: String, value: Int, basis: PLYDataProcessingLegalBasis): Deferred<Boolean> =
        FentenoUserAttribute.set(key, value, basis)

    @JvmStatic
    fun setUserAttribute(key: String, value: Boolean, basis: PLYDataProcessingLegalBasis): Deferred<Boolean> =
        FentenoUserAttribute.set(key, value, basis)

    /** Handles an SDK link (authority "ply"); false for any other link, which the app routes. */
    @JvmStatic
    fun handleDeeplink(uri: Uri?, activity: Activity): Boolean = PLYDeeplinkManager.handle(uri, activity)

    /** Sees each action of a presentation before the SDK carries it out; null to let the SDK do all. */
    @JvmStatic
    fun setPaywallActionsInterceptor(interceptor: PLYPresentationActionInterceptor?) {
        ActionsOrchestrator.interceptor = interceptor
    }

    /** Receives the outcome of presentations the app did not show itself (links, campaigns). */
    @JvmStatic
    fun setDefaultPresentationDismissHandler(handler: (PLYPresentationOutcome) -> Unit) {
        PLYPresentationDisplayController.defaultDismissHandler = handler
    }

    /** Closes every presentation the SDK shows. */
    @JvmStatic
    fun closeAllScreens() {
        PLYPresentationDisplayController.closeAll()
    }

    /** The configuration's plan with this vendor id; null when there is none or no configuration. */
    suspend fun plan(vendorId: String): PLYPlan? {
        if (!PLYManager.configure()) return null
        return PLYManager.configuration.plans.firstOrNull { it.vendorId == vendorId }
    }

    /** Tells the SDK that the host app now shows this CLIENT presentation. */
    @JvmStatic
    fun clientPresentationDisplayed(presentation: PLYPresentationBase.Loaded) {
        PLYPresentationDisplayController.onDisplayed(presentation)
    }
}
