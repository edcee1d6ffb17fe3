/*
 * Stand-in for the fallback of a back-press dispatcher (androidx.activity), used by the leftover
 * BackInvokerLambda: a back press that no callback takes finishes the owner's activity. Kind 1,
 * the only kind any caller asks for, is that fallback.
 */
package unnamed;

public final class OwnerCallback implements Runnable {
    private final BackInvokerOwner owner;

    public OwnerCallback(BackInvokerOwner owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
