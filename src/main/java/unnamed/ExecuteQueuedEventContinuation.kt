/*
 * Sends a queued event's ARPU as a purchase and then marks the event processed; a failure at
 * either step is logged and the event is requeued.
 */
package unnamed

import android.util.Log

class ExecuteQueuedEventContinuation(
    private val owner: TriggerPurchasedEvent,
    private val queuedEvent: QueuedEvent
) {

    suspend fun execute() {
        try {
            owner.sendPurchase(queuedEvent.arpu)
        } catch (e: Exception) {
            logFailure(e)
            // Returning here keeps an event whose send failed from being marked processed.
            return
        }

        try {
            QueuedEvents.markProcessed(owner.context, queuedEvent)
            AppLogger.info("Successfully processed queued event with ARPU: ${queuedEvent.arpu}")
        } catch (e: Exception) {
            logFailure(e)
        }
    }

    // Logs the failure and queues the event for another attempt.
    private fun logFailure(e: Exception) {
        Log.e("NWS (NorthwindSoft)", "Failed to process queued event", e)
        val requeued = QueuedEvents.requeue(owner.context, queuedEvent)
        // Only a non-null requeue result is reported, with its retry count shown out of 3.
        if (requeued != null) {
            AppLogger.info("Event queued for retry (${requeued.retryCount}/3)")
        }
    }
}
