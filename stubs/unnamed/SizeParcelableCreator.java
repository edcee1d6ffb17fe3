// Stand-in for the Play services creator of a SizeParcelable (reads the safe-parcel fields 1 width
// and 2 height, skipping others), used by the leftover SizeParcelable.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads safe-parcel fields 1 and 2 as width and height and skips any other field; a field that is
 * absent leaves its value at 0.
 */
public final class SizeParcelableCreator implements Parcelable.Creator<SizeParcelable> {
    @Override
    public SizeParcelable createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int width = 0;
        int height = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    width = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    height = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SizeParcelable(width, height);
    }

    @Override
    public SizeParcelable[] newArray(int size) {
        return new SizeParcelable[size];
    }
}
