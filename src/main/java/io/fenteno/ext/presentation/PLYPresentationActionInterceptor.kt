package io.fenteno.ext.presentation

/**
 * Lets the host app act first on what a presentation asks (every action but a flow step): it
 * calls [proceed] with true to let the SDK carry the action out, or with false when it took care
 * of it itself. A login is only ever carried out by the host.
 */
fun interface PLYPresentationActionInterceptor {
    fun onAction(action: PLYPresentationAction, presentation: PLYPresentationBase.Loaded?, proceed: (Boolean) -> Unit)
}
