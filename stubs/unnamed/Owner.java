// Stand-in for the media3 owner that the leftover SyncRunnable hands a Lock to, through its
// handler.
package unnamed;

public final class Owner {
    public final LockHandler handler;

    public Owner(LockHandler handler) {
        this.handler = handler;
    }

    public interface LockHandler {
        void handle(Lock lock);
    }
}
