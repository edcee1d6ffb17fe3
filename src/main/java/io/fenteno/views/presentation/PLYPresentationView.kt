/*
 * Shows one presentation in a frame layout, either at once from the registry or after a fetch on
 * fentenoScope whose result is drawn on the main thread. show makes a new PresentationProperties
 * the controller's current one, configures the presentation with the manager, renders it and
 * prefetches its images. render rebuilds every child view: the background, the root FentenoView,
 * the header buttons and the page-control link. It then hooks properties.onChange so that later
 * selection changes refresh the tree. purgeViewModelState cancels a pending load and detaches
 * these properties, clearing the controller's slot only when it still holds them.
 */
package io.fenteno.views.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import io.fenteno.R
import io.fenteno.common.executeActions
import io.fenteno.common.fentenoScope
import io.fenteno.common.start
import io.fenteno.ext.ActionType
import io.fenteno.ext.PLYHeaderButtonAlignment
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.presentation.PLYPresentationDisplayMode
import io.fenteno.internal.presentation.PresentationRegistry
import io.fenteno.internal.presentation.models.Action
import io.fenteno.managers.PLYPresentationManager
import io.fenteno.models.HeaderButton
import io.fenteno.models.PLYAssetType
import io.fenteno.models.Presentation
import io.fenteno.models.presentation.PLYPresentationRequest
import io.fenteno.views.CoilImageLoader
import io.fenteno.views.flows.PLYFlowManager
import io.fenteno.views.presentation.containers.ScrollComponentView
import io.fenteno.views.presentation.views.FentenoView
import io.fenteno.views.presentation.views.PageControlView
import io.fenteno.views.presentation.views.StyleValues
import io.fenteno.views.px
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view of one presentation, built from its arguments: "request" (a [PLYPresentationRequest])
 * and "displayMode" (a [PLYPresentationDisplayMode] name). A request already fetched is resolved
 * from the registry; otherwise it is fetched, and the flow listener is told once it is ready.
 * It draws the presentation's component tree over its background color, with the header's close
 * button and, past a flow's first step, its back button.
 */
@SuppressLint("ViewConstructor")
class PLYPresentationView(context: Context, arguments: Bundle) : FrameLayout(context) {

    /**
     * When null, init neither resolves nor fetches, so the view stays empty.
     */
    internal val request: PLYPresentationRequest? = arguments.getParcelable("request")

    /**
     * A missing name gives DEFAULT; a name matching no constant makes valueOf throw during
     * construction.
     */
    internal val displayMode: PLYPresentationDisplayMode =
        arguments.getString("displayMode")?.let { PLYPresentationDisplayMode.valueOf(it) } ?: PLYPresentationDisplayMode.DEFAULT

    /**
     * Set by show and cleared by purgeViewModelState; null before the presentation is shown, after
     * a load failure and after purging.
     */
    @Volatile
    internal var properties: PresentationProperties? = null
        private set

    private var root: FentenoView? = null

    /**
     * Only set when the presentation had to be fetched; purgeViewModelState cancels it.
     */
    private var loadJob: Job? = null

    init {
        // A hit means the request was already fetched: it is shown synchronously, and in that case
        // onPresentationReady is not called.
        val registered = request?.let { PresentationRegistry.resolve(it.requestId, it.presentationId, it.placementId) }
        if (registered != null) {
            show(registered)
        } else if (request != null) {
            // The fetch runs on fentenoScope's own dispatcher; only drawing and the listener call
            // switch to Main.
            loadJob = fentenoScope.launch {
                try {
                    val presentation = PLYPresentationManager.getPresentation(request, displayMode)
                    withContext(Dispatchers.Main) {
                        show(presentation)
                        // The reported request carries the fetched presentation's requestId in
                        // place of the one that was asked for.
                        PLYPresentationViewController.flowListener?.onPresentationReady(
                            presentation.toPublic().copy(request = request.copy(requestId = presentation.requestId))
                        )
                    }
                } catch (cause: CancellationException) {
                    // Cancellation is rethrown so that cancelling loadJob ends the coroutine
                    // rather than being logged as a failure and drawing the close button.
                    throw cause
                } catch (cause: Throwable) {
                    PLYLogger.e("Loading the presentation for $request failed", cause)
                    // Any other failure is logged, and the view shows only the lone close button.
                    withContext(Dispatchers.Main) { showLoadFailure() }
                }
            }
        }
    }

    /** A close button alone, so a presentation that could not load can still be dismissed. */
    private fun showLoadFailure() {
        val padding = px(12f).toInt()
        val view = TextView(context).apply {
            text = "\u2715"
            contentDescription = context.getString(R.string.ply_close)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setTextColor(Color.DKGRAY)
            setPadding(padding, padding, padding, padding)
            isClickable = true
            // There is no component tree here, so the close action goes through runWithoutRoot.
            setOnClickListener { runWithoutRoot(listOf(Action(ActionType.close))) }
        }
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    private fun show(presentation: Presentation) {
        // Each shown presentation replaces the controller's current properties, so selections
        // applied through the controller now land on this one.
        val properties = PresentationProperties(presentation).also { PLYPresentationViewController.currentProperties = it }
        this.properties = properties
        // Without a request, a default PLYPresentationRequest is used for configuration.
        PLYPresentationManager.configureNewPresentation(request ?: PLYPresentationRequest(), false, presentation)
        render(presentation, properties)
        // Only image assets with a URL are prefetched, and no coroutine is launched when there are
        // none.
        val images = presentation.assetsToPrefetch.filter { it.type == PLYAssetType.IMAGE }.mapNotNull { it.url }
        if (images.isNotEmpty()) fentenoScope.launch { CoilImageLoader.prefetchImageAssets(images) }
    }

    private fun render(presentation: Presentation, properties: PresentationProperties) {
        // Everything is replaced, including a load-failure button drawn earlier.
        removeAllViews()
        // The request's color wins over the presentation's; a missing or unparsable color leaves
        // the view transparent.
        val background = request?.backgroundColor ?: presentation.backgroundColor()
        setBackgroundColor(StyleValues.color(background) ?: Color.TRANSPARENT)
        // Being clickable, this view consumes touches instead of letting them reach views beneath
        // it.
        isClickable = true

        // With no root component there is no tree; header buttons then run their actions through
        // runWithoutRoot.
        val root = presentation.rootComponent()?.let { FentenoView(context, it, properties) }
        this.root = root
        root?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

        val header = presentation.headerButton()
        // isVisible must be exactly true; a null request or a null displayCloseButton still allows
        // the button.
        if (header.isVisible == true && request?.displayCloseButton != false) {
            addHeaderButton(header, "\u2715", R.string.ply_close, presentation.closeButtonColor())
        }
        val back = presentation.backButton()
        // The back button needs more than one step in PLYFlowManager's queue: with a single step,
        // only the close button can appear.
        if (back != null && back.isVisible == true && request?.displayBackButton != false && PLYFlowManager.queue.size > 1) {
            addHeaderButton(back, "\u2190", R.string.ply_back, presentation.closeButtonColor())
        }

        // Needs the tree already added, since it walks the views under root.
        linkPageControls()
        root?.refresh()
        // onChange is posted to the UI thread and reads this.root when it runs, so after a
        // re-render it refreshes the newest tree.
        properties.onChange = { post { this.root?.refresh() } }
    }

    /** A header button: its glyph at the top on its side, running its actions (a close by default). */
    private fun addHeaderButton(button: HeaderButton, glyph: String, description: Int, fallbackColor: String?) {
        val padding = px(12f).toInt()
        val view = TextView(context).apply {
            text = glyph
            contentDescription = context.getString(description)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setTextColor(StyleValues.color(button.colors?.color() ?: fallbackColor) ?: Color.DKGRAY)
            setPadding(padding, padding, padding, padding)
            isClickable = true
        }
        // A button without actions closes.
        val actions = button.actions ?: listOf(Action(ActionType.close))
        // The root's runner is preferred; without a root the actions run detached.
        view.setOnClickListener { root?.runActions(actions) ?: runWithoutRoot(actions) }
        // Only LEADING goes to the start side; any other or null alignment goes to the end.
        val side = if (button.alignment == PLYHeaderButtonAlignment.LEADING) Gravity.START else Gravity.END
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or side))
    }

    private fun runWithoutRoot(actions: List<Action>) {
        // The properties are read at click time, so the actions keep them even if the view is
        // purged while they run.
        val properties = properties
        fentenoScope.launch {
            try {
                // The actions run in order through executeActions, each started with no component
                // view.
                executeActions(actions) { action -> action.start(null, properties) }
            } catch (cause: CancellationException) {
                // Cancellation is rethrown; any other failure is only logged.
                throw cause
            } catch (cause: Throwable) {
                PLYLogger.e("Header actions failed: ${cause.message}", cause)
            }
        }
    }

    /** Each page control follows the first horizontal scroll of the presentation. */
    private fun linkPageControls() {
        val scrolls = mutableListOf<ScrollComponentView>()
        val controls = mutableListOf<PageControlView>()
        // Depth-first walk over the whole tree, collecting horizontal scrolls and page controls in
        // view order.
        fun walk(view: View) {
            if (view is ScrollComponentView && view.isHorizontal) scrolls += view
            if (view is PageControlView) controls += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        root?.let { walk(it) }
        // Only the first horizontal scroll drives every control; with none, the controls are never
        // bound.
        val scroll = scrolls.firstOrNull() ?: return
        // Assigning onPageChanged reports the current page at once, so the controls start in step
        // with the scroll.
        scroll.onPageChanged = { count, current -> controls.forEach { it.bind(count, current) } }
    }

    /** Drops the selections kept for this presentation and stops a load still running. */
    fun purgeViewModelState() {
        loadJob?.cancel()
        properties?.onChange = null
        // The identity check keeps purging an older view from clearing the properties of a newer
        // one that is shown.
        if (PLYPresentationViewController.currentProperties === properties) {
            PLYPresentationViewController.currentProperties = null
        }
        properties = null
    }
}
