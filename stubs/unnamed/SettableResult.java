// Stand-in for a Play services ads internal: a future that completes, when delivered, with the
// value it was made with, used by the leftovers NativeAdListener and NativeAdRenderer.
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

public final class SettableResult extends AbstractFuture<Object> {
    private final Object value;

    public SettableResult(Object value) {
        this.value = value;
    }

    public void deliver() {
        set(value);
    }
}
