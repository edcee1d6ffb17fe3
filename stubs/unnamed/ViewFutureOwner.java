// Stand-in for the owner of a view future (holds the environment whose operation runs on the
// view), used by the leftover ViewFutureFunction.
package unnamed;

public class ViewFutureOwner {
    public final ViewOperations.Operation environment;

    public ViewFutureOwner(ViewOperations.Operation environment) {
        this.environment = environment;
    }
}
