package unnamed

/** The end of a background paywall prefetch, which nobody waits for: it is only logged. */
class PrefetchCallback : () -> Unit {
    override fun invoke() {
        AppLogger.debug("[PaywallManager] Background prefetch finished")
    }
}
