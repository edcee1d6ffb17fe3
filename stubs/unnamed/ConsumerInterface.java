/*
 * Stand-in for a library's consumer callback (one value in, nothing out), implemented by the
 * leftovers Consumer, FailureNotifier and ResultConsumer.
 */
package unnamed;

public interface ConsumerInterface {
    void accept(Object value);
}
