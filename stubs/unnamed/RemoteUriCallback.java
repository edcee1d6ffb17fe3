// Stand-in for a Play services ads internal: the remote reporter of resolved click URIs, used by
// the leftover UriListCallback.
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;
import java.util.List;

public interface RemoteUriCallback extends IInterface {
    void onUrisResolved(List uris) throws RemoteException;

    void onError(String message) throws RemoteException;
}
