/*
 * Reads an IntStringParcelable from a safe-parcel encoded Parcel. After validating the object
 * header, it reads field headers until the object's end position. Field 1 becomes the int, field 2
 * the string, and any other id is skipped. Fields absent from the parcel keep their defaults of 0
 * and null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntStringParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // v is the end position of this object's data, and the loop below stops there.
        int v = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String str = null;
        while (parcel.dataPosition() < v) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            int fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    str = SafeParcelReader.createString(parcel, header);
                }
            } else {
                i = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        IntStringParcelable value = new IntStringParcelable(i, str);
        return value;
    }

    @Override
    public final Object[] newArray(int i) {
        return new IntStringParcelable[i];
    }
}
