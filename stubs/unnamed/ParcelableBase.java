// Stand-in for the Play services safe-parcelable base class (a Parcelable whose subclasses write
// themselves as a tagged parcel object), used by the leftovers ActivityTransition,
// BooleanFlagsParcelable and ImageSize.
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class ParcelableBase extends AbstractSafeParcelable {
}
