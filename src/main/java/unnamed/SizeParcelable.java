/*
 * A width and height pair written in the safe-parcel layout. A header is opened, then field 1
 * holds width and field 2 holds height, each declared as 4 bytes, and the header is finished. The
 * field ids must match what CREATOR reads back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

@ParcelSpec.ClassInfo
public final class SizeParcelable extends ParcelableBase {
    public static final Parcelable.Creator<SizeParcelable> CREATOR = new SizeParcelableCreator();
    public final int width;
    public final int height;

    public SizeParcelable(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.width);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.height);
        ParcelWriter.finishHeader(parcel, start);
    }
}
