package unnamed

object DefaultSettings {

    @JvmField
    val DEFAULT: p38 = p38(
        emptyMap(),
        emptyMap(),
        emptyMap(),
        emptyMap(),
        emptyMap(),
        false
    )
}
