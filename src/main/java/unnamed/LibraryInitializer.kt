/*
 * Calls both NotificationChannels path helpers with empty arrays once, on first access to the
 * object.
 */
package unnamed

internal object LibraryInitializer {

    init {
        NotificationChannels.pathFromParts(emptyArray<String>())
        NotificationChannels.parentPathFrom(emptyArray<String>())
    }
}
