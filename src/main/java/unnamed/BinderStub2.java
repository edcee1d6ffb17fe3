/*
 * Binder stub that serves as its own interface and routes incoming transactions. onTransact
 * verifies the interface token for codes in the user range, hands higher codes to the Binder base
 * class first, and otherwise forwards everything to dispatchTransaction, which subclasses provide.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub2 extends Binder implements IInterface {

  public BinderStub2(String descriptor) {
    // Registers this object under the descriptor, so local lookups return the stub itself and
    // getInterfaceDescriptor has a value for the token check.
    this.attachInterface(this, descriptor);
  }

  // Handles an application transaction; overridden by concrete stubs.
  public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
    throw null;
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Codes 1 through 0x00ffffff are application calls; enforceInterface throws a
    // SecurityException when the caller's token names a different descriptor. Higher codes the
    // base class does not handle still reach dispatchTransaction.
    if (code <= 0x00ffffff) {
      data.enforceInterface(getInterfaceDescriptor());
    } else {
      // Codes above the user range are system transactions.
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    }
    return dispatchTransaction(code, data, reply);
  }
}
