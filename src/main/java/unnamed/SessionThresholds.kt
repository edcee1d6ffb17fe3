/*
 * Process-wide map from game UUID to a minimum score, filled when a game starts and consumed by a
 * single later check.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

object SessionThresholds {
    private val thresholds = ConcurrentHashMap<String, Int>()
    private const val MAX_SESSIONS = 100

    @JvmStatic
    fun setThreshold(uuid: String, threshold: Int?) {
        // Once 100 entries exist, the whole map is cleared before the new one is added.
        if (thresholds.size >= MAX_SESSIONS) {
            thresholds.clear()
        }
        thresholds[uuid] = threshold ?: 0
    }

    @JvmStatic
    fun checkThreshold(totalScore: Int, gameUuid: String): Boolean {
        val threshold = thresholds.remove(gameUuid)
        // Removal makes each threshold one-shot; a UUID with no entry passes.
        return threshold == null || totalScore >= threshold
    }
}
