// Stand-in for a Play services binder stub base (a Binder that serves its own interface and hands
// incoming data to onTransact), used by the leftover ParcelStub.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class BinderBase extends Binder implements IInterface {
    public BinderBase(String descriptor) {
        if (descriptor != null) {
            attachInterface(this, descriptor);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Handles the data of an incoming transaction; false leaves it unhandled. */
    public boolean onTransact(Parcel data, int flags) {
        return false;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            return onTransact(data, flags);
        }
        return super.onTransact(code, data, reply, flags);
    }
}
