// Stand-in for the status of a failed Play services connection (its error code), used by the
// leftover ErrorReportingListener.
package unnamed;

public class ConnectionStatus {
    public final int errorCode;

    public ConnectionStatus(int errorCode) {
        this.errorCode = errorCode;
    }
}
