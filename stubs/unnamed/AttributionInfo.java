// Stand-in for a Play services ads internal: the remote attribution info of a native ad (its label
// and images), used by the leftovers NativeAdImagesHolder and ParcelableAdStub.
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;
import java.util.ArrayList;

public interface AttributionInfo extends IInterface {
    String getLabel() throws RemoteException;

    ArrayList getImages() throws RemoteException;
}
