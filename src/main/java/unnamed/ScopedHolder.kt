/*
 * Abstract generic subclass of ScopedBase with no members of its own.
 */
package unnamed

@DelicateApi
public abstract class Scoped<T> : ScopedBase()
