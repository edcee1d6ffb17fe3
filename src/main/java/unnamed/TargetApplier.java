/*
 * Sets a fixed target on a request builder's message, copying the message first so instances
 * already built from the builder stay unchanged.
 */
package unnamed;

final class TargetApplier implements BuilderAction {
    public final TargetSpec target;

    public TargetApplier(TargetSpec target) {
        this.target = target;
    }

    @Override
    public final void accept(RequestBuilder builder) {
        builder.copyOnWrite();
        ((RequestMessage)builder.instance).setTarget(this.target);
    }
}
