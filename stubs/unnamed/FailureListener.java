// Stand-in for a listener told that a request failed (the request, its detail and the error),
// used by the leftover FailureNotifier.
package unnamed;

public interface FailureListener {
    void onFailure(FailedRequest request, Object detail, Throwable error);
}
