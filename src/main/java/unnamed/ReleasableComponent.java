/*
 * Its release() throws a NullPointerException on every call.
 */
package unnamed;

public class ReleasableComponent extends ReleasableBase {
    @Override
    public final void release() {
        throw null;
    }
}
