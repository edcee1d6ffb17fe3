/*
 * Stand-in for the receiver the leftover ResultConsumer signals.
 */
package unnamed;

public interface ResultSink {
    void onResult();
}
