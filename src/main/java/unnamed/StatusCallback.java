/*
 * Binder interface with two callbacks, one taking a RewardedAdParcel and one taking a String
 * message.
 */
package unnamed;

import android.os.IInterface;

public interface StatusCallback extends IInterface {
    void onParcel(RewardedAdParcel rewardedAdParcel);

    void onMessage(String str);
}
