/*
 * Turns a connection failure into an error on the delivery callback. Each failure reports a new
 * RuntimeException with a fixed message, and the status is not inspected.
 */
package unnamed;

final class ErrorReportingListener implements RemoteServiceClient.ConnectionFailureListener {
  public ErrorReportingListener(ConnectionBuilder builder, BaseDelivery callback) {
    this.callback = callback;
  }

  @Override
  public final void onConnectionFailure(ConnectionStatus status) {
    RuntimeException e = new RuntimeException("Connection failed.");
    callback.setError(e);
  }

  public final BaseDelivery callback;
}
