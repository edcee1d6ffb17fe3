/*
 * Builds IntentWrapper objects from a safe-parcel encoded Parcel by reading each field header up
 * to the object's end. Only field 1 is kept, and it is read as an Intent. If field 1 is absent,
 * the wrapper gets null; if it appears twice, the last one wins.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntentParcelCreator implements Parcelable.Creator
{
	public IntentParcelCreator()
	{
	}

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		int i;
		int j;
		Intent obj;
		// Reads the object header and returns the position where the object ends, which bounds the
		// field loop.
		i = SafeParcelReader.validateObjectHeader(parcel);
		obj = null;
		while(parcel.dataPosition() < i)
		{
			// The header packs the field id into its low 16 bits, which is why the char cast below
			// is used.
			j = parcel.readInt();
			// Field 1 holds the intent; every other field is skipped
			if((char)j != '\001')
			{
				SafeParcelReader.skipUnknownField(parcel, j);
				continue;
			}
			obj = (Intent)SafeParcelReader.createParcelable(parcel, j, Intent.CREATOR);
		}
		SafeParcelReader.ensureAtEnd(parcel, i);
		return new IntentWrapper(obj);
	}

	@Override
	public final Object[] newArray(int i)
	{
		return new IntentWrapper[i];
	}
}
