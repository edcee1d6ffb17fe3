// Stand-in for a Play services ads internal: a request configuration (its settings), used by the
// leftover RequestExecutorFactory.
package unnamed;

public final class RequestConfig {
    public final ConfigHolder.Settings settings;

    public RequestConfig(ConfigHolder.Settings settings) {
        this.settings = settings;
    }
}
