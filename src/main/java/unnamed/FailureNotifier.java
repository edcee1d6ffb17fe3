/*
 * Captures a pending call and its error. When accepted, it reports the call's request, its detail
 * and the error to the given FailureListener.
 */
package unnamed;

final class FailureNotifier implements ConsumerInterface {

    public final PendingCall target;
    public final Throwable error;

    public FailureNotifier(PendingCall call, Throwable th) {
        this.target = call;
        this.error = th;
    }

    @Override
    public final void accept(Object obj) {
        ((FailureListener) obj).onFailure((FailedRequest) this.target.request, this.target.detail, this.error);
    }
}
