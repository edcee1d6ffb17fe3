package unnamed;

/**
 * Interface representing a callback that provides a value without returning one.
 */
public interface ValueCallback2 {

    /**
     * Called to provide a value.
     *
     * @param value the value to provide
     * @param what additional context
     */
    void onValue(Object value, String what);
}
