/*
 * Contract for a source that exposes a single String through getValue, extending i02.
 */
package unnamed

interface NamedValueSource : i02 {
    class Nested

    fun getValue(): String
}
