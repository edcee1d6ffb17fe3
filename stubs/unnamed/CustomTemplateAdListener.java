// Stand-in for a Play services ads internal: the remote listener of a loaded custom template ad,
// used by the leftover AdLoadNotifier.
package unnamed;

import android.os.RemoteException;

public interface CustomTemplateAdListener {
    void onCustomTemplateAdLoaded(CustomTemplateAd ad) throws RemoteException;
}
