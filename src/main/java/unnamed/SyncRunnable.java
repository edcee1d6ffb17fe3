package unnamed;

final class SyncRunnable implements Runnable {
    public final Owner owner;
    public final Lock lock;

    public SyncRunnable(Owner owner, Lock lock) {
        this.owner = owner;
        this.lock = lock;
    }

    @Override
    public final void run() {
        Owner owner = this.owner;
        Lock lock = this.lock;
        // Acquire and release the monitor before handing the object on
        synchronized (lock) {
        }
        // Read only for its side effect of initializing TimeUtil
        String tag = TimeUtil.TAG;
        owner.handler.handle(lock);
    }
}
