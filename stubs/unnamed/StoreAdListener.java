// Stand-in for a Play services ads internal: the remote listener of a loaded native store ad, used
// by the leftover AdLoadNotifier.
package unnamed;

import android.os.RemoteException;

public interface StoreAdListener {
    void onStoreAdLoaded(StoreAd ad) throws RemoteException;
}
