/*
 * Asks AnalyticsReporter to start the given game and folds the returned Result: the UUID goes to
 * the web side through sendValue, and a failure goes through sendError.
 */
package unnamed

import android.util.Log

suspend fun WebAppInterface.startGameCoroutine(game: String) {
    val reporter = AnalyticsReporter(activityHost())
    reporter.requestStart(game).fold(
        onSuccess = { uuid ->
            AppLogger.success("Game started successfully. UUID: $uuid")
            sendValue("startGame", uuid)
        },
        onFailure = { e ->
            val msg = "Failed to start game: ${e.message}"
            Log.e("DEMO (ExampleVendor)", msg, e)
            sendError("startGame", StringFormatter.format("Failed to start game: ", e.message))
        }
    )
}
