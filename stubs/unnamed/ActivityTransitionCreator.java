// Stand-in for the Play services location parcel creator of an activity transition (reads the
// fields ActivityTransition.writeToParcel writes), used by the leftover ActivityTransition.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads safe-parcel field 1 as the activity type and field 2 as the transition type, skipping
 * other fields; absent fields stay 0.
 */
public final class ActivityTransitionCreator implements Parcelable.Creator<ActivityTransition> {
    @Override
    public ActivityTransition createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int activityType = 0;
        int transitionType = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    activityType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    transitionType = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ActivityTransition(activityType, transitionType);
    }

    @Override
    public ActivityTransition[] newArray(int size) {
        return new ActivityTransition[size];
    }
}
