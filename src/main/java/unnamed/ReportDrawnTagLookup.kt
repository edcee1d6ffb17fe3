package unnamed

import android.view.View
import com.zaldeno.router_admin.R

// Returns the owner stored under the report-drawn tag of a view, if any.
internal class ReportDrawnTagLookup protected constructor() : ArityFunction(0), Function1<View, DrawnReportOwner?> {

    /**
     * Returns null both when the tag is unset and when it holds another type.
     */
    override fun invoke(view: View): DrawnReportOwner? {
        val tag = view.getTag(R.id.report_drawn)
        return if (tag is DrawnReportOwner) tag else null
    }
}
