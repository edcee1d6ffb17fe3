/*
 * Stand-in for a library's delivery base class, extended by the leftover ValueDelivery and used by
 * the leftover ErrorReportingListener: it holds the value or the error delivered to it.
 */
package unnamed;

public abstract class BaseDelivery {
    public Object value;
    public Exception error;

    public void accept(Object value) {
        this.value = value;
    }

    public void setError(Exception error) {
        this.error = error;
    }
}
