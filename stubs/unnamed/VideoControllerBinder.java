// Stand-in for a Play services ads internal: the remote video controller of a native ad, used by
// the leftover ParcelableAdStub.
package unnamed;

import android.os.IInterface;

public interface VideoControllerBinder extends IInterface {
}
