// Stand-in for the Play services measurement upload-batches callback stub (its transaction runs
// the callback of the flush that asked for the upload), used by the leftovers FlushTask and
// TransactionStub.
package unnamed;

public class ServiceImpl extends TransactionStub {
    public final ServiceTask task;
    public final Runnable callback;

    public ServiceImpl(ServiceTask task, Runnable callback) {
        super(ServiceImpl.class.getName());
        this.task = task;
        this.callback = callback;
    }

    public void handleRequest() {
        if (callback != null) {
            callback.run();
        }
    }
}
