/*
 * Decodes incoming binder transactions by code and calls the matching listener method, under the
 * descriptor passed to the superclass.
 */
package unnamed;

import android.os.Parcel;

/**
 * A base class for stubs for {@link com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback}.
 */
public abstract class RewardedAdLoadCallbackStub extends BinderStub2 implements RewardedAdLoadListener {

    public RewardedAdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback");
    }

    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Codes 1 to 3 are handled and get a no-exception reply; any other code returns false
        // without writing the reply.
        switch (code) {
            case 1:
                onAdLoaded();
                break;
            case 2:
                int errorCode = data.readInt();
                // Rejects a parcel that still holds unread data after the expected fields.
                ParcelUtil.enforceNoDataAvail(data);
                onAdFailedToLoad(errorCode);
                break;
            case 3:
                // The typed object is read with RewardedAdParcel.CREATOR before the leftover-data
                // check and the listener call.
                RewardedAdParcel ad = (RewardedAdParcel) ParcelUtil.readTypedObject(data, RewardedAdParcel.CREATOR);
                ParcelUtil.enforceNoDataAvail(data);
                onAdFailedToLoadWithError(ad);
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }

}
