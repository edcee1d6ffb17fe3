/*
 * Keeps a process-wide network type value and pushes changes to registered listeners. The
 * constructor queues a DispatchRunnable on a background executor. The telephony display-info
 * callback feeds values into updateState, and the broadcast receiver schedules further
 * DispatchRunnable work on the same executor. updateState prunes listeners whose referent was
 * collected, stores the value under lock, then posts a notification to each listener's own
 * executor. State reads and writes share lock, and the listener list is a CopyOnWriteArrayList, so
 * iteration and removal need no lock.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

// Singleton monitor for network type changes with listener notification.
public final class NetworkTypeMonitor {

    /**
     * Created once under the class lock in getInstance; the Context passed on later calls is
     * ignored.
     */
    public static NetworkTypeMonitor instance;
    /**
     * False until the first updateState, so that first value is delivered even if it equals the
     * initial state 0.
     */
    public boolean registered;
    public final Executor executor = androidx.media3.common.util.BackgroundExecutor.get();
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final Object lock = new Object();
    public int state = 0;

    public interface Listener {
        void onStateChanged(int state);
    }

    public NetworkTypeMonitor(Context context) {
        this.executor.execute(new DispatchRunnable(22, this, context));
    }

    public static synchronized NetworkTypeMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkTypeMonitor(context);
        }
        return instance;
    }

    public final int getState() {
        synchronized (this.lock) {
            return this.state;
        }
    }

    public final void updateState(int newState) {
        CopyOnWriteArrayList copyOnWriteArrayList = this.listeners;
        // CopyOnWriteArrayList iterates a snapshot, so removing cleared entries inside this loop
        // is permitted and does not disturb the iteration.
        for (ListenerRef listenerRef : (CopyOnWriteArrayList<ListenerRef>) copyOnWriteArrayList) {
            if (listenerRef.listenerRef.get() == null) {
                copyOnWriteArrayList.remove(listenerRef);
            }
        }

        Iterator iterator;

        synchronized (this.lock) {
            // After the first update, an unchanged value returns without notifying. The iterator
            // is taken inside the lock but used after it, so callbacks are posted without holding
            // lock.
            if (!this.registered || this.state != newState) {
                this.registered = true;
                this.state = newState;

                iterator = this.listeners.iterator();
            } else {
                return;
            }
        }


        while (iterator.hasNext()) {
            ListenerRef listenerRef = (ListenerRef) iterator.next();

            // Each listener is called on the executor it registered with, with the state current
            // when it runs; a listener no longer held drops the update.
            listenerRef.executor.execute(() -> {
                Listener listener = (Listener) listenerRef.listenerRef.get();
                if (listener != null) {
                    listener.onStateChanged(getState());
                }
            });
        }

    }

    public static final class Telephony {

        public static final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {

            public final NetworkTypeMonitor owner;

            public DisplayInfoCallback(NetworkTypeMonitor owner) {
                this.owner = owner;
            }

            @Override
            public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
                int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
                // NR (5G) override types report state 10, all others state 5.
                boolean is5GNetwork = (
                        overrideNetworkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                        || overrideNetworkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE
                        || overrideNetworkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED
                );

                // Example: OVERRIDE_NETWORK_TYPE_NR_ADVANCED leads to updateState(10), and
                // OVERRIDE_NETWORK_TYPE_NONE leads to updateState(5).
                this.owner.updateState(is5GNetwork ? 10 : 5);
            }
        }
    }

    public final class ListenerRef {

        /**
         * Held weakly, so registering does not keep a listener alive.
         */
        public final WeakReference listenerRef;
        public final Executor executor;

	    public ListenerRef(Listener listener, Executor executor) {
            this.listenerRef = new WeakReference(listener);
            this.executor = executor;
        }
    }

    public final class StateReceiver extends BroadcastReceiver {

        public StateReceiver() {}

        @Override
        public final void onReceive(Context context, Intent intent) {
            // onReceive does no work itself; it queues a DispatchRunnable on the monitor's
            // executor.
            NetworkTypeMonitor.this.executor.execute(new DispatchRunnable(23, this, context));
        }
    }
}
