// Stand-in for a Play services ads internal: the remote listener of a loaded native content ad,
// used by the leftover AdLoadNotifier.
package unnamed;

import android.os.RemoteException;

public interface ContentAdListener {
    void onContentAdLoaded(ContentAd ad) throws RemoteException;
}
