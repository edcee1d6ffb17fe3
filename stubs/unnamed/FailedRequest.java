// Stand-in for the request a failure is reported for (no members are read), used by the leftover
// FailureNotifier.
package unnamed;

public class FailedRequest {
}
