/*
 * Stand-in for a library's base class of releasable components, extended by the leftover
 * ReleasableComponent.
 */
package unnamed;

public abstract class ReleasableBase {
    public abstract void release();
}
