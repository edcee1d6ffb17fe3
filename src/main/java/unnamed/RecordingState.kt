package unnamed

/** Whether the web app's audio recording is running; the recording sets it while it records. */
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
