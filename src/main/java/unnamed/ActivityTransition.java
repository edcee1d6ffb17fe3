/*
 * Holds an activity type and a transition type as two ints, and equals, hashCode and toString are
 * all based on both values. writeToParcel writes the pair as a two-field object, and CREATOR is
 * the Parcelable.Creator used to read it back. A reader of this layout has to expect field 1 for
 * activityType and field 2 for transitionType.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

@ParcelAnnotations.ParcelableClass
@ParcelAnnotations.ParcelableTag
public class ActivityTransition extends ParcelableBase {
    @NonNullValue
    public static final Parcelable.Creator<ActivityTransition> CREATOR = new ActivityTransitionCreator();
    public final int activityType;
    public final int transitionType;

    public ActivityTransition(int activityType, int transitionType) {
        this.activityType = activityType;
        this.transitionType = transitionType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null or any object that is not an ActivityTransition is unequal; otherwise both ints
        // must match.
        if (!(obj instanceof ActivityTransition)) {
            return false;
        }
        ActivityTransition activityTransition = (ActivityTransition) obj;
        if (this.activityType == activityTransition.activityType && this.transitionType == activityTransition.transitionType) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Both ints are hashed in field order, so objects that are equal under equals also hash
        // equally.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.activityType), Integer.valueOf(this.transitionType)});
    }

    @Override
    public final String toString() {
        // 75 is only the builder's starting capacity; the string grows if it needs more room.
        return new StringBuilder(75).append("ActivityTransition [mActivityType=").append(this.activityType).append(", mTransitionType=").append(this.transitionType).append(']').toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int parcelableFlags) {
        Checks.checkNotNull(out);
        // beginObjectHeader returns the starting offset that finishObjectHeader takes at the end
        // to close the object.
        int beginOffset = ParcelWriter.beginObjectHeader(out, 20293);
        // Each field is a header with its id and a size of 4 (one int), followed by the value.
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(this.activityType);
        ParcelWriter.writeHeader(out, 2, 4);
        out.writeInt(this.transitionType);
        ParcelWriter.finishObjectHeader(out, beginOffset);
    }

    public static class Constants {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ActivityTypeDef {
    }
}
