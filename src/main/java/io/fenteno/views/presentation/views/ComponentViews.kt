/*
 * Maps each component kind to the view that draws it, and sets a child's style margins on its
 * layout params. Stacks, frames and scrolls get container views that receive the properties and
 * build their own children from them. Spacers and separators get plain views whose size comes from
 * the params the stack gives them. Only labels receive runAction.
 */
package io.fenteno.views.presentation.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import io.fenteno.internal.presentation.models.Action
import io.fenteno.internal.presentation.models.Component
import io.fenteno.internal.presentation.models.Frame
import io.fenteno.internal.presentation.models.HStack
import io.fenteno.internal.presentation.models.Image
import io.fenteno.internal.presentation.models.Label
import io.fenteno.internal.presentation.models.Loader
import io.fenteno.internal.presentation.models.Lottie
import io.fenteno.internal.presentation.models.PageControl
import io.fenteno.internal.presentation.models.Scroll
import io.fenteno.internal.presentation.models.Separator
import io.fenteno.internal.presentation.models.Spacer
import io.fenteno.internal.presentation.models.Style
import io.fenteno.internal.presentation.models.VStack
import io.fenteno.internal.presentation.models.Video
import io.fenteno.views.presentation.PresentationProperties
import io.fenteno.views.presentation.containers.ScrollComponentView
import io.fenteno.views.presentation.containers.StackView
import io.fenteno.views.presentation.containers.ZStackView
import io.fenteno.views.px

/** Builds the view that draws each kind of component. */
internal object ComponentViews {

    /** [runAction] runs an action of a part of the component, such as a label's highlight. */
    fun create(
        context: Context,
        component: Component,
        properties: PresentationProperties?,
        runAction: (Action) -> Unit,
    ): View = when (component) {
        is VStack -> StackView(context, component, properties, vertical = true)
        is HStack -> StackView(context, component, properties, vertical = false)
        is Frame -> ZStackView(context, component, properties)
        is Scroll -> ScrollComponentView(context, component, properties)
        is Label -> LabelView(context, component, runAction)
        is Image -> ImageComponentView(context, component)
        is Video -> VideoComponentView(context, component)
        is Lottie -> LottieComponentView(context, component)
        is Spacer -> Space(context)
        is Separator -> SeparatorView(context)
        is Loader -> LoaderView(context)
        is PageControl -> PageControlView(context)
    }

    /** Sets the margins the style asks for around a child. */
    fun applyMargins(params: ViewGroup.MarginLayoutParams, style: Style) {
        // A missing margin is 0; the others are converted with px and truncated by toInt.
        params.setMargins(
            style.marginLeft?.let { px(it).toInt() } ?: 0,
            style.marginTop?.let { px(it).toInt() } ?: 0,
            style.marginRight?.let { px(it).toInt() } ?: 0,
            style.marginBottom?.let { px(it).toInt() } ?: 0,
        )
    }
}
