/*
 * A BaseSource that can be released. The default emptyFuture ignores both arguments and returns an
 * already-completed future holding null.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface ReleasableSource extends BaseSource{
    void release();

    default ListenableFuture emptyFuture(int trackType, int future) {
        return com.google.common.util.concurrent.Futures.immediateFuture(null);
    }
}
