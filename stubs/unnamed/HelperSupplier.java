// Stand-in for a Play services ads internal: a supplier of the traffic-stats tag of a connection,
// used by the leftover RedirectingHttpFetcher.
package unnamed;

public interface HelperSupplier {
    Object supply();
}
