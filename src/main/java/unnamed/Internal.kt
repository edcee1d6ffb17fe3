/*
 * Memberless class, visible only within this module.
 */
package unnamed

@InternalApi
internal class Internal
