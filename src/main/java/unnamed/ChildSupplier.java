/*
 * Supplies a fresh ChildInstance, built from the held config's value, on every get call.
 */
package unnamed;

final class ChildSupplier implements ContextSupplier {
    public final ChildConfig config;

    public ChildSupplier(ChildConfig config) {
        this.config = config;
    }

    @Override
    public final Object get() {
        // config.value is read at each call, so later changes to it show up in later instances.
        return new ChildInstance(config.value);
    }
}
