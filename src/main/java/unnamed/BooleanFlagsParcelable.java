/*
 * Parcelable value that carries six immutable booleans and writes them to a Parcel through
 * ParcelWriter. CREATOR is the factory Android looks up to rebuild instances of this class from a
 * Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

@ParcelAnnotations.ParcelClass
@ParcelAnnotations.ParcelMarker
public final class BooleanFlagsParcelable extends ParcelableBase {

    @NonNullMarker
    public static final Parcelable.Creator<BooleanFlagsParcelable> CREATOR = new BooleanFlagsParcelableCreator();

    public final boolean flag1;

    public final boolean flag2;

    public final boolean flag3;

    public final boolean flag4;

    public final boolean flag5;

    public final boolean flag6;

    /**
     * Parameter order matches the ids used in writeToParcel, so flag1 becomes id 1 and flag6
     * becomes id 6.
     */
    public BooleanFlagsParcelable(boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6) {
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.flag5 = flag5;
        this.flag6 = flag6;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // each flag is written as a 4-byte int field with ids 1..6
        int headerStart = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        // true is stored as 1 and false as 0; for example, flag1 = true writes 1 right after the
        // header for id 1.
        parcel.writeInt(this.flag1 ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.flag2 ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.flag3 ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.flag4 ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.flag5 ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.flag6 ? 1 : 0);
        // Closes the object opened by beginObject, using the start value captured at the top.
        ParcelWriter.finishObject(parcel, headerStart);
    }
}
