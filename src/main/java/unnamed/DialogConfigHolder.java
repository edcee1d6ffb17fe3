package unnamed;

/**
 * Small mutable holders shared between a piece of code and the callbacks it hands out.
 */
public final class DialogConfigHolder {
    private DialogConfigHolder() {}

    /**
     * A launch-once flag: the first of several competing callbacks that finds it unconsumed
     * consumes it and goes on; the others see it consumed and do nothing.
     */
    public static final class DialogOption {
        public boolean consumed;
    }
}
