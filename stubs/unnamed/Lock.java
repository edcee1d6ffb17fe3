// Stand-in for the media3 lock object that the leftover SyncRunnable synchronizes on and hands to
// its owner's handler.
package unnamed;

public final class Lock {
}
