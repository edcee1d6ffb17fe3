// Stand-in for a Play services ads internal: a request pipeline, used by the leftover
// PipelineFactory.
package unnamed;

public final class Pipeline {
    public final ClockSource executor;
    public final AdConfiguration configuration;
    public final ConnectivityMonitor connectivity;
    public final DiagnosticsExecutor diagnostics;

    public Pipeline(ClockSource executor, AdConfiguration configuration, ConnectivityMonitor connectivity, DiagnosticsExecutor diagnostics) {
        this.executor = executor;
        this.configuration = configuration;
        this.connectivity = connectivity;
        this.diagnostics = diagnostics;
    }
}
