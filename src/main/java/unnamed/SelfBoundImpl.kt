/*
 * Concrete subclass that closes the self-bound by passing itself as T.
 */
package unnamed

class SelfBoundImpl : SelfBoundBase<SelfBoundImpl>()
