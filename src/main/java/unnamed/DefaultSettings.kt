/*
 * A shared default ContextualSerializersModule, built from five empty maps and a false flag.
 */
package unnamed

object DefaultSettings {

    @JvmField
    val DEFAULT: ContextualSerializersModule = ContextualSerializersModule(
        emptyMap(),
        emptyMap(),
        emptyMap(),
        emptyMap(),
        emptyMap(),
        false
    )
}
