// Stand-in for a Play services ads internal: the ads runtime's app-wide state (its configuration
// and last-mile delivery coordinator), used by the leftovers CollapseOverlayHandler and
// ConfigSupplier.
package unnamed;

public final class AppContext {
    public static final AppContext instance = new AppContext();
    public static final AppContext current = instance;

    public final ConfigValue config = new ConfigValue();
    public final LastMileDeliveryCoordinator lastMileDelivery = new LastMileDeliveryCoordinator();

    private AppContext() {
    }
}
