package io.fenteno.ext

/** Receives every event the SDK records, on the main thread. */
fun interface EventListener {
    fun onEvent(event: PLYEvent)
}
