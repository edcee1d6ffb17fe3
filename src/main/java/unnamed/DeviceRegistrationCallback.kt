package unnamed

/** The end of a device registration started after the connection came back; it is only logged. */
class DeviceRegistrationCallback(private val source: Int) : () -> Unit {
    override fun invoke() {
        AppLogger.log("[MainActivity] Device registration after reconnect finished ($source)")
    }
}
