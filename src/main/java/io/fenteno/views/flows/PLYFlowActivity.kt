/*
 * Hosts a flow in an activity of its own. intent() packs the loaded presentation and the optional
 * transition as parcelable extras. onCreate unpacks them into a PLYFlowParentFragment that fills
 * the whole content area.
 */
package io.fenteno.views.flows

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.views.flows.fragments.PLYFlowParentFragment
import io.fenteno.views.presentation.models.PLYTransition

/** Shows a presentation's flow when the context it was asked from is not a fragment host. */
internal class PLYFlowActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // it again would stack a second copy.
        if (savedInstanceState != null) return
        val presentation = intent.getParcelableExtra<PLYPresentationBase.Loaded>(EXTRA_PRESENTATION)
        // The tag carries the placement id; with no presentation extra it reads "Fenteno_null".
        supportFragmentManager.beginTransaction()
            .replace(
                android.R.id.content,
                PLYFlowParentFragment.newInstance(presentation, intent.getParcelableExtra(EXTRA_TRANSITION)),
                "Fenteno_${presentation?.placementId}",
            )
            .commit()
    }

    companion object {
        private const val EXTRA_PRESENTATION = "presentation"
        private const val EXTRA_TRANSITION = "transition"

        /**
         * The extra keys here must match the ones onCreate reads.
         */
        fun intent(context: Context, presentation: PLYPresentationBase.Loaded, transition: PLYTransition?): Intent =
            Intent(context, PLYFlowActivity::class.java)
                .putExtra(EXTRA_PRESENTATION, presentation)
                .putExtra(EXTRA_TRANSITION, transition)
    }
}
