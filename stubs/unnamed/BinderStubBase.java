// Stand-in for a Play services ads internal: the binder stub of a custom click listener
// (IOnCustomClickListener.Stub): call 1 carries the ad and the clicked asset, used by the leftover
// OnCustomClickStub.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class BinderStubBase extends BinderStub2 {
    private static final String AD_DESCRIPTOR = "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd";

    public BinderStubBase(String descriptor) {
        super(descriptor);
    }

    public abstract void onCustomClick(RemoteCustomTemplateAd ad, String assetName);

    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            return false;
        }
        IBinder binder = data.readStrongBinder();
        IInterface local = binder == null ? null : binder.queryLocalInterface(AD_DESCRIPTOR);
        RemoteCustomTemplateAd ad = local instanceof RemoteCustomTemplateAd ? (RemoteCustomTemplateAd) local : null;
        String assetName = data.readString();
        onCustomClick(ad, assetName);
        reply.writeNoException();
        return true;
    }
}
