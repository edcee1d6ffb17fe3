package unnamed

/**
 * An alarm the web app set (addAlarm), as AlarmRepository stores it: it rings at [hour]:[minute]
 * with [sound] (the default alarm sound when empty) and shows [message]. [days] are the weekdays it
 * rings on (Calendar.DAY_OF_WEEK values); empty means the next [hour]:[minute], whatever the day.
 */
data class AlarmData(
    val id: String = "",
    val name: String? = null,
    val label: String? = null,
    val hour: Int = 0,
    val minute: Int = 0,
    val sound: String? = null,
    val message: String? = null,
    val days: List<Int> = emptyList(),
)
