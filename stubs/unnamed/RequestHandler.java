// Stand-in for a Play services ads internal: a request handler made from the request settings, used
// by the leftover RequestExecutorFactory.
package unnamed;

public final class RequestHandler {
    public final ConfigHolder.Settings settings;

    public RequestHandler(ConfigHolder.Settings settings) {
        this.settings = settings;
    }
}
