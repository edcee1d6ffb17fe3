package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Wraps a remote binder and its interface descriptor, passing both unchanged to BinderProxyBase.
 */
public final class BinderProxy extends BinderProxyBase implements IInterface {
    public BinderProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
