// Stand-in for a result delivery that can be failed with an error (holds the error), used by the
// leftover ErrorReportingListener.
package unnamed;

public class BaseDelivery {
    public Throwable error;

    public void setError(Throwable error) {
        this.error = error;
    }
}
