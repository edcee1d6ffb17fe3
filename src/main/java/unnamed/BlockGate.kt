package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the blocks placed on an action.
 *
 * A block can only be placed while the gate is not cancelled, and every call to [unblock]
 * must match an earlier successful call to [tryBlock].
 */
class BlockGate(val action: () -> Any?) {
    val blockCount = AtomicInteger(0)
    val cancelled = AtomicBoolean(false)

    /**
     * Creates a block.
     *
     * @return Whether the call was successful - this call will fail if the [BlockGate]
     * has already been cancelled.
     */
    fun tryBlock(): Boolean {
        // Locking makes the cancelled check and the increment one step relative to unblock and
        // other tryBlock calls.
        synchronized(this) {
            if (!cancelled.get()) {
                blockCount.incrementAndGet()
                return true
            }
            return false
        }
    }

    /**
     * Releases a block.
     *
     * @throws IllegalStateException If no block was previously created with
     * a call to [tryBlock]
     */
    fun unblock() {
        synchronized(this) {
            // Decrements before checking, so an unmatched call leaves the count at -1 when it
            // throws.
            blockCount.decrementAndGet()
            if (blockCount.get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }
}
