/*
 * A StubBase whose execute throws a NullPointerException through throw null.
 */
package unnamed;

final class ThrowingStub extends StubBase {
    @Override
    public final void execute() {
        throw null;
    }
}
