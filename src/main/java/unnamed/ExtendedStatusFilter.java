/*
 * Accepts status codes 0, 1, 2 and 1000, rejecting every other int; INSTANCE is a shared instance.
 */
package unnamed;

final class ExtendedStatusFilter implements StatusPredicate {
    public final static StatusPredicate INSTANCE = new ExtendedStatusFilter();

    @Override
    public final boolean isSupported(int status) {
        return status == 0 || status == 1 || status == 2 || status == 1000;
    }

    public ExtendedStatusFilter() {}
}
