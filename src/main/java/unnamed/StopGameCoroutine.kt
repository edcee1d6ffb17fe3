/*
 * Stores the final score for a game session through GameStore and folds the Result into a plain
 * true response or a "stopGame" error.
 */
package unnamed

import android.util.Log

suspend fun WebAppInterface.stopGameCoroutine(game: String, uuid: String, score: Int) {
    val store = GameStore(activityHost())
    // Only true is sent back on success; the stored UUID and the score appear only in the log.
    store.saveScore(game, uuid, score).fold(
        onSuccess = { storedUuid ->
            val msg = "Game score stored successfully. UUID: $storedUuid, Score: $score, Game: $game"
            AppLogger.success(msg)
            sendResponse("stopGame", true)
        },
        onFailure = { e ->
            val msg = "Failed to store game score: ${e.message}"
            Log.e("DEMO (ExampleVendor)", msg, e)
            sendError("stopGame", StringFormatter.format("Failed to stop game: ", e.message))
        }
    )
}
