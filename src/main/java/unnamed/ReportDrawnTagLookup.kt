package unnamed

import android.view.View
import androidx.activity.FullyDrawnReporterOwner
import com.zaldeno.router_admin.R

// Returns the owner stored under the report-drawn tag of a view, if any.
internal class ReportDrawnTagLookup protected constructor() : kotlin.jvm.internal.Lambda<FullyDrawnReporterOwner?>(1), Function1<View, FullyDrawnReporterOwner?> {

    /**
     * Returns null both when the tag is unset and when it holds another type.
     */
    override fun invoke(view: View): FullyDrawnReporterOwner? {
        val tag = view.getTag(R.id.report_drawn)
        return if (tag is FullyDrawnReporterOwner) tag else null
    }
}
