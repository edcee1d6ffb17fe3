/*
 * Binder proxy that sends each ad callback over the remote binder as a transaction code. The codes
 * are 1 rewarded, 2 opened, 3 started, 4 completed and 5 closed.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RemoteProxy extends BinderProxyBase implements RemoteAdCallback {
    public RemoteProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    @Override
    public final void onAdCompleted() {
        transact(obtainData(), 4);
    }

    @Override
    public final void onAdClosed() {
        transact(obtainData(), 5);
    }

    @Override
    public final void onAdStarted() {
        transact(obtainData(), 3);
    }

    @Override
    public final void onRewarded(RewardedAdParcel rewardedAdParcel) {
        Parcel parcel = obtainData();
        // The reward is the only argument that any call here writes into the parcel.
        ParcelUtil.writeParcelable(parcel, rewardedAdParcel);
        transact(parcel, 1);
    }

    @Override
    public final void onAdOpened() {
        transact(obtainData(), 2);
    }

}
