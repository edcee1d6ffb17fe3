// Stand-in for the binder interface a Play services stub serves (no calls of its own), used by
// the leftover ParcelStub.
package unnamed;

import android.os.IInterface;

public interface ParcelTransactor extends IInterface {
}
