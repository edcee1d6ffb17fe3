// Stand-in for a Play services ads internal: a supplier of the traffic-stats tag of a connection
// (-1, none), used by the leftover RedirectingHttpFetcher.
package unnamed;

public final class PrimaryHelperSupplier implements HelperSupplier {
    @Override
    public Object supply() {
        return -1;
    }
}
