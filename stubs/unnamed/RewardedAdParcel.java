// Stand-in for a Play services ads internal: a parcel of the rewarded ad interfaces (an error or a
// reward; it carries no fields here), used by the leftovers RemoteProxy, RewardedAdLoadCallbackStub
// and StatusCallback.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class RewardedAdParcel implements Parcelable {
    public static final Parcelable.Creator<RewardedAdParcel> CREATOR = new Parcelable.Creator<RewardedAdParcel>() {
        @Override
        public RewardedAdParcel createFromParcel(Parcel parcel) {
            return new RewardedAdParcel();
        }

        @Override
        public RewardedAdParcel[] newArray(int size) {
            return new RewardedAdParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
