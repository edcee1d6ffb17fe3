package unnamed

/** A countdown shown on a rich card: it starts when the notification is first shown. */
data class CountdownInfo(
    val durationSeconds: Long = 0L,
    val backgroundColor: String? = null,
    val textColor: String? = null,
)
