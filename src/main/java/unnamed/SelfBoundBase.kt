/*
 * Abstract base whose type parameter must be a subtype of itself.
 */
package unnamed

abstract class SelfBoundBase<T : SelfBoundBase<T>>
