// Stand-in for a Play services ads internal: a dagger module whose module holds the report
// controller, used by the leftover CompositeSupplier.
package unnamed;

public final class ControllerModule {
    public final Module module;

    public ControllerModule(Module module) {
        this.module = module;
    }

    public static final class Module {
        public final Object controller;

        public Module(Object controller) {
            this.controller = controller;
        }
    }
}
