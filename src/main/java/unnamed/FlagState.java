/*
 * Holds a flag whose stored value counts only after the initialized marker is set.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagState {
    public boolean storedValue = false;
    public boolean pending = false;
    public float ratio = 0.0F;
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public final synchronized boolean getOrDefault(boolean defaultValue) {
        // Until initialized is true, the caller's default is returned whatever storedValue holds.
        return initialized.get() ? storedValue : defaultValue;
    }
}
