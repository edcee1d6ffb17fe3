/*
 * Stand-in for a library's value callback, given values by the leftover WeakCallbackRunner
 * (onValue) and implemented by the leftover CallbackInvoker (accept); onValue hands the value to
 * accept.
 */
package unnamed;

public interface Callback {
    void accept(Object value);

    default void onValue(Object value) {
        accept(value);
    }
}
