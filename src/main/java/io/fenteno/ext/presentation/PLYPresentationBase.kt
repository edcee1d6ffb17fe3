/*
 * A presentation moves through three stages held in one sealed, parcelable type. Builder collects
 * ids, button flags, colors and callbacks, and build() turns them into a Prepared. During display,
 * PLYPresentationPreloader.fetchAndLoad turns a Prepared into a Loaded. Each stage owns its own
 * state flow, callbacks and colors, and none of these are written to the parcel. Loaded.display
 * returns a session at once and hands off to dispatchDisplay, which runs displayInternal in
 * fentenoScope under a per-instance mutex. Failures are reported through the Error state,
 * onPresented and the optional callback instead of being thrown to the caller.
 */
package io.fenteno.ext.presentation

import android.content.Context
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import io.fenteno.common.executeActions
import io.fenteno.common.fentenoScope
import io.fenteno.common.start
import io.fenteno.common.toPLYError
import io.fenteno.ext.PLYConnection
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.Fenteno
import io.fenteno.internal.presentation.models.Action
import io.fenteno.managers.presentation.PLYPresentationDisplayController
import io.fenteno.managers.presentation.PLYPresentationPreloader
import io.fenteno.models.Flow
import io.fenteno.models.PLYError
import io.fenteno.models.PLYPresentationPlan
import io.fenteno.models.PreviewInfo
import io.fenteno.models.presentation.PLYPresentationRequest
import io.fenteno.models.presentation.PresentationDisplayMethod
import io.fenteno.views.flows.PLYFlowManager
import io.fenteno.views.flows.fragments.PLYFlowParentFragment
import io.fenteno.views.presentation.PLYPresentationView
import io.fenteno.views.presentation.PLYPresentationViewController
import io.fenteno.views.presentation.models.PLYTransition
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The base ids are read through the open properties, which each subclass overrides with its own
 * constructor values. Builder's ids stay mutable, while Prepared and Loaded fix them at
 * construction.
 */
public sealed class PLYPresentationBase(
    public open val placementId: String? = null,
    public open val screenId: String? = null,
    public open val contentId: String? = null
) : Parcelable {

    /**
     * builder() is a static entry point for Java callers; each call returns a new Builder with
     * default ids, flags and callbacks.
     */
    public companion object {
        @JvmStatic
        public fun builder(): Builder = Builder()
    }

    /**
     * This field is not written to the parcel, so an instance restored from a parcel starts with
     * null here.
     */
    @IgnoredOnParcel
    internal var cachedRequestId: String? = null

    /** Emits state transitions. Starts at Idle (Builder, Prepared) or Loaded (Loaded). */
    public abstract val state: StateFlow<PLYPresentationState>

    /**
     * Each subclass provides its own backing flow. emitState and emitLoadedIfNotAdvanced write
     * through it, and state exposes the same flow as read-only.
     */
    internal abstract val mutableState: MutableStateFlow<PLYPresentationState>

    public abstract var onPresented: ((Loaded?, PLYError?) -> Unit)?
    public abstract var onDismissed: ((PLYPresentationOutcome) -> Unit)?
    public abstract var onCloseRequested: (() -> Unit)?

    public abstract var userProgressColor: Int?
    public abstract var userBackgroundColor: Int?
    public abstract var displayCloseButton: Boolean
    public abstract var displayBackButton: Boolean

    /**
     * Serializes displayInternal for this one instance, so overlapping display calls fetch and
     * show one after another instead of at the same time. It is not parcelled, so a restored
     * instance gets a fresh, unlocked mutex.
     */
    @IgnoredOnParcel
    private val displayMutex = Mutex()

    // ---- Shared plumbing ------------------------------------------------

    internal fun dispatchDisplay(
        context: Context,
        transition: PLYTransition? = null,
        callback: ((PLYPresentationOutcome) -> Unit)? = null,
    ) {
        // A non-null callback becomes the dismissal handler for this instance, and it stays set
        // after this display. A null callback leaves the existing onDismissed untouched.
        if (callback != null) {
            if (onDismissed != null) {
                PLYLogger.d("display(callback) is replacing the builder-set onDismissed callback")
            }
            onDismissed = callback
        }
        // dispatchDisplay returns right away. The display work and any error reporting happen
        // later on the coroutine.
        fentenoScope.launch {
            try {
                displayInternal(context, transition)
            } catch (cause: CancellationException) {
                // Cancellation is rethrown, not reported as an outcome.
                throw cause
            } catch (cause: Throwable) {
                // A failure is turned into a PLYError, this instance's state is set to Error, and
                // onPresented receives a null presentation with the error. The outcome passed to
                // the callback holds this instance only when it is a Loaded; otherwise it holds
                // null.
                val error = cause.toPLYError()
                emitState(PLYPresentationState.Error(error))
                onPresented?.invoke(null, error)
                PLYLogger.e("display() failed: ${cause.message}", cause)
                callback?.invoke(
                    PLYPresentationOutcome(this@PLYPresentationBase as? Loaded, null, null, error = error)
                )
            }
        }
    }

    /**
     * Resolves this instance to a Loaded, fetching it first if it is only Prepared, and then shows
     * it. Any failure is thrown, so callers such as dispatchDisplay decide how to report it.
     */
    internal suspend fun displayInternal(context: Context, transition: PLYTransition? = null) {
        displayMutex.withLock {
            // A Builder must be built before it can be displayed, so display is rejected for it. A
            // Prepared pays for a fetch here on each display.
            val loaded = when (this) {
                is Loaded -> this
                is Prepared -> PLYPresentationPreloader.fetchAndLoad(this)
                is Builder -> throw PLYError.Unknown(IllegalStateException("Cannot display an unbuilt presentation"))
            }
            // When the loaded presentation carries no request, a default PLYPresentationRequest is
            // used so the display controller always receives one.
            val request = loaded.request ?: PLYPresentationRequest()
            val success = loaded.displayFlowInternal(context, request, transition)
            // displayFlowInternal returning false is treated as having no usable context to
            // display into.
            if (!success) {
                val error = PLYError.Unknown(
                    IllegalStateException("No context available to display presentation")
                )
                loaded.emitState(PLYPresentationState.Error(error))
                // When this was a Prepared, the fetched Loaded and this Prepared are different
                // objects, so both get the Error state and observers of either one see it. For a
                // Loaded, this === loaded, so the state is set only once. The throw then reaches
                // dispatchDisplay's catch, which sets Error again and notifies the callbacks.
                if (this !== loaded) emitState(PLYPresentationState.Error(error))
                throw error
            }
        }
    }

    /**
     * Only moves an early state forward. For example, Loading becomes Loaded, but an instance
     * already in Error or Dismissed keeps that state, so a late load signal cannot undo a later
     * transition.
     */
    internal fun emitLoadedIfNotAdvanced() {
        val current = mutableState.value
        if (current == PLYPresentationState.Idle || current == PLYPresentationState.Loading) {
            mutableState.value = PLYPresentationState.Loaded
        }
    }

    /**
     * Writes the state with no check on the transition, so any state can replace any other.
     */
    internal fun emitState(state: PLYPresentationState) {
        mutableState.value = state
    }

    /**
     * The ids and button flags are constructor properties and are written to the parcel. The
     * callbacks and colors below are not.
     */
    @Parcelize
    public class Builder(
        override var placementId: String? = null,
        override var screenId: String? = null,
        override var contentId: String? = null,
        override var displayCloseButton: Boolean = true,
        override var displayBackButton: Boolean = true,
    ) : PLYPresentationBase(placementId, screenId, contentId) {

        @IgnoredOnParcel
        override val mutableState: MutableStateFlow<PLYPresentationState> =
            MutableStateFlow(PLYPresentationState.Idle)

        @IgnoredOnParcel
        override val state: StateFlow<PLYPresentationState> = mutableState.asStateFlow()

        @IgnoredOnParcel
        @Volatile
        override var onPresented: ((Loaded?, PLYError?) -> Unit)? = null

        @IgnoredOnParcel
        @Volatile
        override var onDismissed: ((PLYPresentationOutcome) -> Unit)? = null

        @IgnoredOnParcel
        @Volatile
        override var onCloseRequested: (() -> Unit)? = null

        @IgnoredOnParcel
        @Volatile
        @ColorInt
        override var userProgressColor: Int? = null

        @IgnoredOnParcel
        @Volatile
        @ColorInt
        override var userBackgroundColor: Int? = null

        /**
         * Each setter changes this same Builder and returns it, so calls can be chained before
         * build().
         */
        public fun placementId(id: String): Builder {
            placementId = id
            return this
        }

        public fun screenId(id: String): Builder {
            screenId = id
            return this
        }

        /**
         * Unlike placementId and screenId, contentId accepts null, which lets a chained call clear
         * a content id set earlier.
         */
        public fun contentId(id: String?): Builder {
            contentId = id
            return this
        }

        public fun displayCloseButton(show: Boolean): Builder {
            displayCloseButton = show
            return this
        }

        public fun displayBackButton(show: Boolean): Builder {
            displayBackButton = show
            return this
        }

        public fun backgroundColor(@ColorInt color: Int): Builder {
            userBackgroundColor = color
            return this
        }

        public fun progressColor(@ColorInt color: Int): Builder {
            userProgressColor = color
            return this
        }

        public fun onPresented(handler: ((Loaded?, PLYError?) -> Unit)?): Builder {
            onPresented = handler
            return this
        }

        public fun onDismissed(handler: ((PLYPresentationOutcome) -> Unit)?): Builder {
            onDismissed = handler
            return this
        }

        public fun onCloseRequested(handler: (() -> Unit)?): Builder {
            onCloseRequested = handler
            return this
        }

        /** Blank ids are turned into null. */
        public fun build(): Prepared {
            // Each id is trimmed, and an empty result becomes null. For example, "  home " becomes
            // "home" and "   " becomes null.
            val prepared = Prepared(
                placementId?.trim()?.ifEmpty { null },
                screenId?.trim()?.ifEmpty { null },
                contentId?.trim()?.ifEmpty { null },
                displayCloseButton,
                displayBackButton
            )
            // Callbacks and colors are not constructor parameters, so they are copied one by one.
            // Later changes to the Builder do not reach the Prepared.
            prepared.onPresented = onPresented
            prepared.onCloseRequested = onCloseRequested
            prepared.onDismissed = onDismissed
            prepared.userBackgroundColor = userBackgroundColor
            prepared.userProgressColor = userProgressColor
            return prepared
        }
    }

    /**
     * Holds the final ids and flags but no fetched content yet. It starts in the Idle state, and
     * displayInternal fetches it through the preloader.
     */
    @Parcelize
    public class Prepared(
        override val placementId: String? = null,
        override val screenId: String? = null,
        override val contentId: String? = null,
        override var displayCloseButton: Boolean = true,
        override var displayBackButton: Boolean = true,
    ) : PLYPresentationBase(placementId, screenId, contentId) {

        @IgnoredOnParcel
        @Volatile
        internal var cachedLoaded: Loaded? = null

        @IgnoredOnParcel
        override val mutableState: MutableStateFlow<PLYPresentationState> =
            MutableStateFlow(PLYPresentationState.Idle)

        @IgnoredOnParcel
        override val state: StateFlow<PLYPresentationState> = mutableState.asStateFlow()

        @IgnoredOnParcel
        internal val fetchMutex: Mutex = Mutex()

        @IgnoredOnParcel
        @Volatile
        override var onPresented: ((Loaded?, PLYError?) -> Unit)? = null

        @IgnoredOnParcel
        @Volatile
        override var onDismissed: ((PLYPresentationOutcome) -> Unit)? = null

        @IgnoredOnParcel
        @Volatile
        override var onCloseRequested: (() -> Unit)? = null

        @IgnoredOnParcel
        @Volatile
        @ColorInt
        override var userProgressColor: Int? = null

        @IgnoredOnParcel
        @Volatile
        @ColorInt
        override var userBackgroundColor: Int? = null
    }

    /**
     * The fetched, displayable form of a presentation. metadata is not written to the parcel, so a
     * restored Loaded falls back to its default null there.
     */
    @Parcelize
    public class Loaded(
        override val placementId: String? = null,
        override val screenId: String? = null,
        public val audienceId: String? = null,
        public val abTestId: String? = null,
        public val abTestVariantId: String? = null,
        public val campaignId: String? = null,
        public val flowId: String? = null,
        public val language: String? = null,
        public val type: PLYPresentationType = PLYPresentationType.NORMAL,
        public val plans: List<PLYPresentationPlan> = emptyList(),
        @IgnoredOnParcel
        public val metadata: PLYPresentationMetadata? = null,
        public val backgroundColor: String? = null,
        override val contentId: String? = null,
        public val height: Int = 0,
        public val displayMode: PLYTransition? = null,
        public val connections: List<PLYConnection> = emptyList(),
        internal val preview: Boolean = false,
        internal val previewInfo: PreviewInfo? = null,
        internal val internalId: String? = null,
        internal val internalPlacementId: String? = null,
        internal val internalAudienceId: String? = null,
        internal val internalAbTestId: String? = null,
        internal val internalAbTestVariantId: String? = null,
        internal val requestId: String? = null,
        internal val internalCampaignId: String? = null,
        internal val request: PLYPresentationRequest? = null,
        internal val flow: Flow? = null,
        internal val actions: List<Action> = emptyList(),
        override var displayCloseButton: Boolean = true,
        override var displayBackButton: Boolean = true,
    ) : PLYPresentationBase(placementId, screenId, contentId) {

        // A Loaded already has its content, so it starts in the Loaded state rather than Idle.
        @IgnoredOnParcel
        override val mutableState: MutableStateFlow<PLYPresentationState> =
            MutableStateFlow(PLYPresentationState.Loaded)

        @IgnoredOnParcel
        override val state: StateFlow<PLYPresentationState> = mutableState.asStateFlow()

        @IgnoredOnParcel
        @Volatile
        override var onPresented: ((Loaded?, PLYError?) -> Unit)? = null

        @IgnoredOnParcel
        @Volatile
        override var onDismissed: ((PLYPresentationOutcome) -> Unit)? = null

        @IgnoredOnParcel
        @Volatile
        override var onCloseRequested: (() -> Unit)? = null

        @IgnoredOnParcel
        @Volatile
        @ColorInt
        override var userProgressColor: Int? = null

        @IgnoredOnParcel
        @Volatile
        @ColorInt
        override var userBackgroundColor: Int? = null

        // @JvmOverloads gives Java callers both a context-only overload and a
        // context-plus-transition overload.
        @JvmOverloads
        public fun display(context: Context, transition: PLYTransition? = null): PLYPresentationSession =
            launchSession(context, transition, null)

        public fun display(
            context: Context,
            transition: PLYTransition?,
            callback: (PLYPresentationOutcome) -> Unit
        ): PLYPresentationSession = launchSession(context, transition, callback)

        public fun display(
            context: Context,
            callback: (PLYPresentationOutcome) -> Unit
        ): PLYPresentationSession = launchSession(context, null, callback)

        /** A presentation that was dismissed or failed goes back to Loaded before it is shown again. */
        private fun launchSession(
            context: Context,
            transition: PLYTransition?,
            callback: ((PLYPresentationOutcome) -> Unit)?
        ): PLYPresentationSession {
            // Resetting Dismissed or Error to Loaded lets observers see a fresh cycle before the
            // new display starts. Any other state is left as it is.
            val current = state.value
            if (current is PLYPresentationState.Dismissed || current is PLYPresentationState.Error) {
                emitState(PLYPresentationState.Loaded)
            }
            // The session is returned right away. The actual display runs later in
            // fentenoScope, and failures reach the callback, not the caller.
            val session = PLYPresentationSession(this)
            dispatchDisplay(context, transition, callback)
            return session
        }

        // Builds a view with the DEFAULT display mode, no request override and an optional outcome
        // callback. It may return null, as the return type allows.
        public fun buildView(
            context: Context,
            callback: ((PLYPresentationOutcome) -> Unit)? = null
        ): PLYPresentationView? =
            buildView(context, PLYPresentationDisplayMode.DEFAULT, null, callback)

        internal fun buildView(
            context: Context,
            displayMode: PLYPresentationDisplayMode,
            requestOverride: PLYPresentationRequest? = null,
            callback: ((PLYPresentationOutcome) -> Unit)? = null
        ): PLYPresentationView? =
            PLYPresentationDisplayController.buildView(this, context, displayMode, requestOverride, callback)

        // Delegates to the display controller. A result of false is taken by displayInternal as a
        // failed display.
        internal fun displayFlowInternal(
            context: Context?,
            resolvedRequest: PLYPresentationRequest,
            transition: PLYTransition? = null
        ): Boolean = PLYPresentationDisplayController.displayFlow(this, context, resolvedRequest, transition)

        // Returns a fragment instead of showing the presentation, so the host app places the
        // fragment itself.
        public fun getFragment(callback: ((PLYPresentationOutcome) -> Unit)? = null): Fragment {
            PLYLogger.d(
                "Retrieving fragment for screen id: $screenId, flow id: ${flow?.vendorId}, displayMode: ${displayMode?.type}"
            )
            if (PLYFlowManager.isRunning()) {
                PLYLogger.w(
                    "getFragment() called while a presentation is already displayed \u2014 closeCallback will be overwritten"
                )
            }
            // closeCallback is shared through PLYFlowManager rather than stored on this instance,
            // so the latest getFragment call wins, as the warning above notes.
            PLYFlowManager.closeCallback = callback
            // The fragment gets a copy whose request (or a default one) is marked FETCH_FRAGMENT.
            // The copy keeps this instance's callbacks and current state, and this instance's own
            // request is left unchanged.
            return PLYFlowParentFragment.newInstance(
                copy(
                    request = (request ?: PLYPresentationRequest()).copy(
                        displayMethod = PresentationDisplayMethod.FETCH_FRAGMENT
                    )
                ),
                displayMode
            )
        }

        // Sends a back request with false to the current flow listener. When no listener is set,
        // the safe call makes this do nothing.
        public fun back() {
            PLYPresentationViewController.flowListener?.onCloseRequested(false)
        }

        // Closes every screen shown through Fenteno, not just this presentation.
        public fun close() {
            Fenteno.closeAllScreens()
        }

        /** Runs the given connection, or the default one when none is given. */
        public fun execute(connection: PLYConnection? = null) {
            // Falls back to the first connection flagged default. For example, if the connections
            // are [a(default=false), b(default=true), c(default=true)] and none is passed, b runs.
            val connectionToExecute = connection ?: connections.firstOrNull { it.default }
            if (connectionToExecute == null) {
                PLYLogger.d("Provided connection is null and no default connection found for screen id: $screenId")
                return
            }
            // Actions run in fentenoScope, so execute returns before they finish.
            fentenoScope.launch {
                executeActions(connectionToExecute.actions) { action -> action.start() }
            }
        }

        // Builds a plain map with public fields only: internal ids, the request, flow and actions
        // are left out. Null values are kept under their keys, and displayMode is reduced to its
        // type.
        public fun toMap(): Map<String, Any?> {
            val map = HashMap<String, Any?>()
            map["screenId"] = screenId
            map["placementId"] = placementId
            map["audienceId"] = audienceId
            map["abTestId"] = abTestId
            map["abTestVariantId"] = abTestVariantId
            map["campaignId"] = campaignId
            map["flowId"] = flowId
            map["language"] = language
            map["type"] = type
            map["plans"] = plans
            map["backgroundColor"] = backgroundColor
            map["contentId"] = contentId
            map["height"] = height
            map["displayMode"] = displayMode?.type
            return map
        }

        /** Copies this presentation together with its callbacks, colors and current state. */
        internal fun copy(
            placementId: String? = this.placementId,
            screenId: String? = this.screenId,
            audienceId: String? = this.audienceId,
            abTestId: String? = this.abTestId,
            abTestVariantId: String? = this.abTestVariantId,
            campaignId: String? = this.campaignId,
            flowId: String? = this.flowId,
            language: String? = this.language,
            type: PLYPresentationType = this.type,
            plans: List<PLYPresentationPlan> = this.plans,
            metadata: PLYPresentationMetadata? = this.metadata,
            backgroundColor: String? = this.backgroundColor,
            contentId: String? = this.contentId,
            height: Int = this.height,
            displayMode: PLYTransition? = this.displayMode,
            connections: List<PLYConnection> = this.connections,
            preview: Boolean = this.preview,
            previewInfo: PreviewInfo? = this.previewInfo,
            internalId: String? = this.internalId,
            internalPlacementId: String? = this.internalPlacementId,
            internalAudienceId: String? = this.internalAudienceId,
            internalAbTestId: String? = this.internalAbTestId,
            internalAbTestVariantId: String? = this.internalAbTestVariantId,
            requestId: String? = this.requestId,
            internalCampaignId: String? = this.internalCampaignId,
            request: PLYPresentationRequest? = this.request,
            flow: Flow? = this.flow,
            actions: List<Action> = this.actions,
            displayCloseButton: Boolean = this.displayCloseButton,
            displayBackButton: Boolean = this.displayBackButton,
        ): Loaded {
            // Arguments are passed by position, so their order must match the Loaded constructor
            // exactly. Swapping two parameters of the same type would still compile.
            val loaded = Loaded(
                placementId, screenId, audienceId, abTestId, abTestVariantId, campaignId, flowId, language,
                type, plans, metadata, backgroundColor, contentId, height, displayMode, connections, preview,
                previewInfo, internalId, internalPlacementId, internalAudienceId, internalAbTestId,
                internalAbTestVariantId, requestId, internalCampaignId, request, flow, actions,
                displayCloseButton, displayBackButton
            )
            loaded.onPresented = onPresented
            loaded.onCloseRequested = onCloseRequested
            loaded.onDismissed = onDismissed
            loaded.userBackgroundColor = userBackgroundColor
            loaded.userProgressColor = userProgressColor
            // The copy starts in the same state as this instance, for example Dismissed. After
            // that, state changes on either object do not reach the other.
            loaded.emitState(state.value)
            return loaded
        }
    }
}
