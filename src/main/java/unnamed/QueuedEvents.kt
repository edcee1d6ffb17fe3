package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** A purchase event (its ARPU) waiting to reach the backend, and how often it was retried. */
data class QueuedEvent(
    val arpu: Double,
    val retryCount: Int
)

/**
 * The purchase events that failed to send, kept in the preferences store until
 * PurchaseEventRetryWorker delivers them. An event is retried at most [MAX_RETRIES] times.
 */
object QueuedEvents {
    const val MAX_RETRIES = 3
    private const val KEY = "queued_purchase_events"
    private val gson = Gson()

    @JvmStatic
    @Synchronized
    fun getQueuedEvents(context: Context): List<QueuedEvent> {
        val json = NotificationCleaner.getString(KEY, null) ?: return emptyList()
        return gson.fromJson(json, object : TypeToken<List<QueuedEvent>>() {}.type) ?: emptyList()
    }

    /** Drops [event] from the queue once it was delivered. */
    @JvmStatic
    @Synchronized
    fun markProcessed(context: Context, event: QueuedEvent) {
        save(getQueuedEvents(context) - event)
    }

    /**
     * Puts [event] back with one more retry counted (a new event starts at 0); null, and dropped,
     * once that would pass [MAX_RETRIES].
     */
    @JvmStatic
    @Synchronized
    fun requeue(context: Context, event: QueuedEvent): QueuedEvent? {
        val others = getQueuedEvents(context) - event
        if (event.retryCount >= MAX_RETRIES) {
            save(others)
            return null
        }
        val next = event.copy(retryCount = event.retryCount + 1)
        save(others + next)
        return next
    }

    private fun save(events: List<QueuedEvent>) {
        NotificationCleaner.putString(KEY, gson.toJson(events))
    }
}
