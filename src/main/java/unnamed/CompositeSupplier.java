/*
 * Builds a new ReportingBundle each time get is called. It combines a reporter and an SDK handle
 * pulled from providers, a callback read from a module field, and a controller wrapped in
 * ReportControllerAdapter.
 */
package unnamed;

public final class CompositeSupplier implements ValueProvider {
    public final ReporterProvider reporterProvider;
    public final SdkProvider sdkProvider;
    public final CallbackModule callbackModule;
    public final ControllerModule controllerModule;

    public CompositeSupplier(ReporterProvider reporterProvider, SdkProvider sdkProvider, CallbackModule callbackModule, ControllerModule controllerModule) {
        this.reporterProvider = reporterProvider;
        this.sdkProvider = sdkProvider;
        this.callbackModule = callbackModule;
        this.controllerModule = controllerModule;
    }

    @Override
    public final Object get() {
        Reporter reporter = (Reporter) this.reporterProvider.get();
        SdkHandle sdk = (SdkHandle) this.sdkProvider.get();
        ResultCallback3 callback = this.callbackModule.module.callback;
        ReportController controller = (ReportController) this.controllerModule.module.controller;
        ReportControllerAdapter adapter = new ReportControllerAdapter(controller);
        return new ReportingBundle(reporter, sdk, callback, adapter);
    }
}
