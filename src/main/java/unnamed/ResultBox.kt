/*
 * Concrete ResultHolder subclass with no members, holding a result of type R.
 */
package unnamed

@ResultApi
public class ResultBox<R> : ResultHolder<R>()
