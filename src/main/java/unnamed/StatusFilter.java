/*
 * Accepts status codes 0, 1 and 2 only; INSTANCE is a shared instance.
 */
package unnamed;

final class StatusFilter implements StatusPredicate {
    public final static StatusPredicate INSTANCE = new StatusFilter();

    @Override

    public final boolean isSupported(int status) {
        return status == 0 || status == 1 || status == 2;
    }

    public StatusFilter() {}
}
