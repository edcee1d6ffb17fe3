/*
 * Stand-in for a library's base class with one action, extended by the leftovers DualSubclassStub
 * and ThrowingStub; the base action does nothing.
 */
package unnamed;

public class StubBase {
    public void execute() {
    }
}
