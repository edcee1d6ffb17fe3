/*
 * Stand-in for a library's delivery base class, extended by the leftover ValueDelivery and used by
 * the leftover ErrorReportingListener: it holds the value or the error delivered to it.
 */
package unnamed;

public class BaseDelivery {
    public Object value;
    public Throwable error;

    public void accept(Object value) {
        this.value = value;
    }

    public void setError(Throwable error) {
        this.error = error;
    }
}
