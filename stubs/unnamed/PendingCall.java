// Stand-in for a pending call (its request and a detail of it), used by the leftover
// FailureNotifier.
package unnamed;

public class PendingCall {
    public final Object request;
    public final Object detail;

    public PendingCall(Object request, Object detail) {
        this.request = request;
        this.detail = detail;
    }
}
