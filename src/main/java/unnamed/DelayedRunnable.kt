package unnamed

/** Runs [task] when it comes due; AdManager2 posts the interstitial's watchdog through it. */
class DelayedRunnable(private val task: Runnable) : Runnable {
    override fun run() {
        AppLogger.log("Interstitial watchdog is due")
        task.run()
    }
}
