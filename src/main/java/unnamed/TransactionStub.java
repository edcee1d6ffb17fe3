package unnamed;

import android.os.Parcel;

/**
 * Dispatches binder transactions by code: code 2 calls handleRequest and reports the call as
 * handled, and any other code returns false.
 */
public abstract class TransactionStub extends BinderStub2 implements RemoteTransactor {
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        switch (code) {
            // The cast requires any subclass that receives code 2 to be a ServiceImpl; otherwise a
            // ClassCastException follows.
            case 2:
                ((ServiceImpl) this).handleRequest();
                return true;
            default:
                return false;
        }
    }

    public TransactionStub(String descriptor) {
        super(descriptor);
    }
}
