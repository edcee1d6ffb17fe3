package unnamed

/**
 * Represents the active state
 */
object ActiveState : State {
    /**
     * There is a single shared instance, so every caller prints Active.
     */
    override fun toString(): String = "Active"
}
