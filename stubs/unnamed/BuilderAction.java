// Stand-in for a Play services action applied to a request builder (a consumer of the builder),
// implemented by the leftover TargetApplier.
package unnamed;

public interface BuilderAction {
    void accept(RequestBuilder builder);
}
