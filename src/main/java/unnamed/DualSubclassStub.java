package unnamed;

final class DualSubclassStub extends StubBase {
}
