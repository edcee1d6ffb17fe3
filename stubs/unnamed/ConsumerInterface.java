// Stand-in for a consumer of one value, used by the leftover FailureNotifier.
package unnamed;

public interface ConsumerInterface {
    void accept(Object value);
}
