// Stand-in for a Play services ads internal: the remote listener of a loaded native unified ad,
// used by the leftover AdLoadNotifier.
package unnamed;

import android.os.RemoteException;

public interface UnifiedAdListener {
    void onUnifiedAdLoaded(UnifiedAd ad) throws RemoteException;
}
