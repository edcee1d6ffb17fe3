/*
 * Provider that builds a new Pipeline on every get(). It uses the shared default executor and
 * three injected suppliers for configuration, connectivity and diagnostics.
 */
package unnamed;

public final class PipelineFactory implements ConfigSource2 {
    public final ContextSupplier configurationSupplier;
    public final ContextSupplier connectivitySupplier;
    public final ContextSupplier diagnosticsSupplier;

    /**
     * The constructor takes PackageInfoProvider arguments but stores them in ContextSupplier
     * fields, so each argument is used through that type.
     */
    public PipelineFactory(PackageInfoProvider packageInfoProvider, PackageInfoProvider packageInfoProvider2, PackageInfoProvider packageInfoProvider3) {
        this.configurationSupplier = packageInfoProvider;
        this.connectivitySupplier = packageInfoProvider2;
        this.diagnosticsSupplier = packageInfoProvider3;
    }

    @Override
    public final Pipeline get() {
        // The executor comes from the static ExecutorDefaults rather than from injection, and it
        // is null-checked before any supplier is read.
        ClockSource scheduledExecutorService = ExecutorDefaults.executor;
        ProvisionNullChecks.checkProvidedNotNull(scheduledExecutorService);
        // Each supplier's result is cast, so a supplier that yields a different type throws
        // ClassCastException here.
        AdConfiguration configuration = (AdConfiguration) this.configurationSupplier.get();
        ConnectivityMonitor networkServiceConnectivityManager = (ConnectivityMonitor) this.connectivitySupplier.get();
        DiagnosticsExecutor diagExecutor = (DiagnosticsExecutor) this.diagnosticsSupplier.get();
        return new Pipeline(scheduledExecutorService, configuration, networkServiceConnectivityManager, diagExecutor);
    }
}
