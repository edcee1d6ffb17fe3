// Stand-in for a Play services ads internal: a reporting bundle (reporter, SDK handle, result
// callback and controller adapter), used by the leftover CompositeSupplier.
package unnamed;

public final class ReportingBundle {
    public final Reporter reporter;
    public final SdkHandle sdk;
    public final ResultCallback3 callback;
    public final ReportControllerAdapter controller;

    public ReportingBundle(Reporter reporter, SdkHandle sdk, ResultCallback3 callback, ReportControllerAdapter controller) {
        this.reporter = reporter;
        this.sdk = sdk;
        this.callback = callback;
        this.controller = controller;
    }
}
