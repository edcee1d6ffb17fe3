/*
 * Abstract base whose subclasses carry a fixed integer index, exposed as a field.
 */
package unnamed

public abstract class Indexed<T>(
    @JvmField public val index: Int,
)
