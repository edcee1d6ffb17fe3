/*
 * Holds a key; each fetch wraps a new KeyTask for it through FutureFactory.create, and getVersion
 * always reports 31.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class KeyedFetchTask implements AsyncKeySource {
    public final String key;

    public KeyedFetchTask(String key) {
        this.key = key;
    }

    @Override
    public ListenableFuture fetch() {
        return FutureFactory.create(new KeyTask(this.key));
    }

    @Override
    public int getVersion() {
        return 31;
    }
}
