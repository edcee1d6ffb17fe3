/*
 * Marks one message as read through MessageService on the IO dispatcher, then reports the boolean
 * outcome to the web layer: notifyResult on success, sendError on failure, both under the key
 * markMessageAsRead.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MarkMessageAsReadWorker(
    private val markMessageAsReadTask: MessageService,
    private val messageId: Int,
    private val webAppInterface: WebAppInterface
) {
    suspend fun markAsRead() {
        val success = withContext(Dispatchers.IO) {
            markMessageAsReadTask.markAsRead(messageId)
        }

        if (success) {
            AppLogger.debug("Message marked as read successfully!")
            webAppInterface.notifyResult("markMessageAsRead", true)
        } else {
            AppLogger.debug("Failed to mark message as read.")
            webAppInterface.sendError("markMessageAsRead", "Failed to mark message as read.")
        }
    }
}
