/*
 * An internal Error subclass carrying a message and an underlying cause.
 */
package unnamed

internal class ProcessingError(
    message: String?,
    cause: Throwable?
) : Error(message, cause)
