// Stand-in for a Play services ads internal: a remote object reference of a native ad, used by the
// leftover ParcelableAdStub.
package unnamed;

import android.os.IInterface;

public interface RemoteObjectRef extends IInterface {
}
