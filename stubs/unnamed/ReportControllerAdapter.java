// Stand-in for a Play services ads internal: an adapter over a report controller, used by the
// leftover CompositeSupplier.
package unnamed;

public final class ReportControllerAdapter {
    public final ReportController controller;

    public ReportControllerAdapter(ReportController controller) {
        this.controller = controller;
    }
}
