// Stand-in for a Play services remote service client's connection-failure listener interface,
// used by the leftover ErrorReportingListener.
package unnamed;

public final class RemoteServiceClient {
    private RemoteServiceClient() {
    }

    public interface ConnectionFailureListener {
        void onConnectionFailure(ConnectionStatus status);
    }
}
