// Stand-in for a Play services ads internal: a provider of the session value, used by the leftover
// ContextBundleSupplier.
package unnamed;

public interface SessionSource extends ValueProvider {
    SessionValue getSession();

    @Override
    default Object get() {
        return getSession();
    }
}
