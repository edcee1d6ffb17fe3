// Stand-in for a Play services ads internal: the load callbacks of an ad loader (its listeners,
// their executor and the presenter slot), used by the leftover RemoteAdLoader.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class LoadCallbackHolder {
    public final AdListenerSet listeners;
    public final Executor dispatcher;
    public final PresenterSlot presenterSlot = new PresenterSlot();

    public LoadCallbackHolder(AdListenerSet listeners, Executor dispatcher) {
        this.listeners = listeners;
        this.dispatcher = dispatcher;
    }

    public static final class PresenterSlot {
        public final AtomicReference<AdPresenter> reference = new AtomicReference<>();
    }
}
