/*
 * Stand-in for a media3-common internal: the background work of the network type observer, used by
 * the leftover NetworkTypeMonitor. Kind 22 (monitor, context) is the setup: it registers the
 * monitor's StateReceiver for connectivity changes. Kind 23 (receiver, context) reads the active
 * network and hands its type to the monitor. Types are media3's C.NETWORK_TYPE_* values, as in
 * NetworkTypeMonitor's own display-info callback; a cellular network is not told apart by
 * generation here.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.media3.common.C;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Context context;

    public DispatchRunnable(int kind, Object owner, Context context) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        if (kind == 22) {
            NetworkTypeMonitor monitor = (NetworkTypeMonitor) owner;
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(monitor.new StateReceiver(), filter);
        } else {
            // The receiver is the singleton's: getInstance is where the monitor is made.
            NetworkTypeMonitor.getInstance(context).updateState(networkType(context));
        }
    }

    private static int networkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return C.NETWORK_TYPE_UNKNOWN;
        }
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        if (capabilities == null) {
            return C.NETWORK_TYPE_OFFLINE;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return C.NETWORK_TYPE_WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return C.NETWORK_TYPE_ETHERNET;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return C.NETWORK_TYPE_CELLULAR_UNKNOWN;
        }
        return C.NETWORK_TYPE_OTHER;
    }
}
