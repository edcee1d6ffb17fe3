/*
 * Launches an activity-result request under a string key. The key's stored code from registry.b_4
 * is passed to registry.b, and the key is added to registry.d for that call. unregister passes the
 * key to registry.f.
 */
package unnamed

class ActivityLauncher(
    private val registry: p6,
    private val key: String,
    private val contract: j6
) : m6<Any?>() {
    override fun a(input: Any?) {
        val code = registry.b_4.get(key)
        if (code != null) {
            val requestCode = code.toInt()
            // The key is removed again if the launch throws, and the exception is then rethrown
            // unchanged.
            registry.d.add(key)
            try {
                registry.b(requestCode, contract, input)
            } catch (e: Exception) {
                registry.d.remove(key)
                throw e
            }
        } else {
            // A key with no stored code ends here, and nothing is added to registry.d.
            Failures.fail(
                "Attempting to launch an unregistered ActivityResultLauncher with contract ",
                contract,
                " and input ",
                input,
                ". You must ensure the ActivityResultLauncher is registered before calling launch()."
            )
        }
    }

    fun unregister() {
        registry.f(key)
    }
}
