// Stand-in for the Play services binder proxy base (holds a remote binder and its interface
// descriptor), used by the leftover BinderProxy.
package unnamed;

import android.os.IBinder;

public class BinderProxyBase {
    public final IBinder remote;
    public final String descriptor;

    public BinderProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public IBinder asBinder() {
        return remote;
    }
}
