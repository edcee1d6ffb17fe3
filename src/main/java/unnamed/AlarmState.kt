package unnamed

/** Whether an alarm is ringing now: ForegroundAlarmService sets it while it runs. */
object AlarmState {
    @Volatile
    private var ringing = false

    @JvmStatic
    fun isAlarmRinging(): Boolean = ringing

    @JvmStatic
    fun setAlarmRinging(value: Boolean) {
        ringing = value
    }
}
