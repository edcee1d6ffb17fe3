package unnamed

class ThrowingRunnable : Runnable {
    /**
     * run never completes normally; every call throws.
     */
    override fun run() {
        // Throw a known exception
        throw NullPointerException()
    }
}
