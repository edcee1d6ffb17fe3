/*
 * Provider whose get() returns a new DefaultObject on each call, with no caching.
 */
package unnamed;

public final class DefaultObjectFactory implements ConfigSource2 {
    @Override
    public final Object get() {
        return new DefaultObject();
    }
}
