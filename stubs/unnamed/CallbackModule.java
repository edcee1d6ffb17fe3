// Stand-in for a Play services ads internal: a dagger module whose module holds the result
// callback, used by the leftover CompositeSupplier.
package unnamed;

public final class CallbackModule {
    public final Module module;

    public CallbackModule(Module module) {
        this.module = module;
    }

    public static final class Module {
        public final ResultCallback3 callback;

        public Module(ResultCallback3 callback) {
            this.callback = callback;
        }
    }
}
