package unnamed

/**
 * Whether the web app has started an audio recording: WebAppInterface.recordingBlock sets it when
 * the page starts one. The page sends no stop, so nothing clears it while the process lives.
 */
object RecordingState {
    @Volatile
    private var recording = false

    @JvmStatic
    fun isRecording(): Boolean = recording

    @JvmStatic
    fun setRecording(value: Boolean) {
        recording = value
    }
}
