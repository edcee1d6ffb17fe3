/*
 * Stand-in for a library's record filter, implemented by the leftover ConstantFilter.
 */
package unnamed

interface IFilter {
    val isEnabled: Boolean

    fun match(record: FilterRecord): Boolean
}
