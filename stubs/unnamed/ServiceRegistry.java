// Stand-in for a Play services ads internal: the registry of the ads runtime's service component,
// used by the leftover RedirectingHttpFetcher.
package unnamed;

public final class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();

    public final ServiceComponent component = new ServiceComponent();

    private ServiceRegistry() {
    }
}
