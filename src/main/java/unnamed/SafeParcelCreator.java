package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SafeParcelCreator
        implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel2P)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel2P);
        long longV = 0;
        boolean firstFlag = false;
        int intValue = 0;
        boolean secondFlag = false;
        String version = null;
        byte[] bytes = null;
        String[] firstStrings = null;
        String[] secondStrings = null;

        while (parcel2P.dataPosition() < end)
        {
            int header = parcel2P.readInt();
            // The low 16 bits of the header hold the field id
            switch ((char) header)
            {
                case '\u0001':
                    firstFlag = SafeParcelReader.readBoolean(parcel2P, header);
                    break;

                case '\u0002':
                    version = SafeParcelReader.createString(parcel2P, header);
                    break;

                case '\u0003':
                    intValue = SafeParcelReader.readInt(parcel2P, header);
                    break;

                case '\u0004':
                    bytes = SafeParcelReader.createByteArray(parcel2P, header);
                    break;

                case '\u0005':
                    firstStrings = SafeParcelReader.createStringArray(parcel2P, header);
                    break;

                case '\u0006':
                    secondStrings = SafeParcelReader.createStringArray(parcel2P, header);
                    break;

                case '\u0007':
                    secondFlag = SafeParcelReader.readBoolean(parcel2P, header);
                    break;

                case '\b':
                    longV = SafeParcelReader.readLong(parcel2P, header);
                    break;

                default:
                    SafeParcelReader.skipUnknownField(parcel2P, header);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel2P, end);
        return new SafeParcelData(firstFlag, version, intValue, bytes, firstStrings, secondStrings, secondFlag, longV);
    }

    @Override
    public final Object[] newArray(int arg0)
    {
        return new SafeParcelData[arg0];
    }
}
