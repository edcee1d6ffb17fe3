// Stand-in for a Play services parcel creator of six flags (reads the fields
// BooleanFlagsParcelable.writeToParcel writes), used by the leftover BooleanFlagsParcelable.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BooleanFlagsParcelableCreator implements Parcelable.Creator<BooleanFlagsParcelable> {
    @Override
    public BooleanFlagsParcelable createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean[] flags = new boolean[6];
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int id = (char) header;
            if (id >= 1 && id <= 6) {
                flags[id - 1] = SafeParcelReader.readBoolean(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BooleanFlagsParcelable(flags[0], flags[1], flags[2], flags[3], flags[4], flags[5]);
    }

    @Override
    public BooleanFlagsParcelable[] newArray(int size) {
        return new BooleanFlagsParcelable[size];
    }
}
