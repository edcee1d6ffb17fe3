// Stand-in for a Play services ads internal: the remote listener of a loaded native combined ad,
// used by the leftover AdLoadNotifier.
package unnamed;

import android.os.RemoteException;

public interface CombinedAdListener {
    void onCombinedAdLoaded(CombinedAd ad) throws RemoteException;
}
