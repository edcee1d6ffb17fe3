/*
 * Action is a record that is decoded from JSON through kotlinx.serialization and also passed
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel form a
 * hand-written pair that must read and write the same fields in the same order. Each nullable enum
 * or nested object is preceded by an int flag: 0 means null, and 1 means the value follows. Adding
 * a field means changing the constructor, the writer and the reader together.
 */
package io.fenteno.internal.presentation.models

import android.os.Parcel
import android.os.Parcelable
import io.fenteno.ext.ActionType
import io.fenteno.views.presentation.models.PLYTransition
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

/**
 * Keys missing from the JSON fall back to the constructor defaults: null for most fields and false
 * for conditional.
 */
@Serializable
data class Action(
    val type: ActionType? = null,
    @SerialName("plan_vendor_id")
    val planVendorId: String? = null,
    @SerialName("promo_offer_vendor_id")
    val offerVendorId: String? = null,
    @SerialName("presentation_vendor_id")
    val presentationVendorId: String? = null,
    @SerialName("placement_vendor_id")
    val placementVendorId: String? = null,
    val title: String? = null,
    val url: String? = null,
    val select: SelectOption? = null,
    @SerialName("action_id")
    val actionId: String? = null,
    val conditional: Boolean = false,
    val transition: PLYTransition? = null,
    @SerialName("provider")
    val webCheckoutProvider: String? = null,
    @SerialName("query_parameter")
    val webCheckoutQueryParameter: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is written by name, so the reader's ActionType.valueOf throws
        // IllegalArgumentException if the name no longer exists in ActionType.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        // writeString accepts null directly, so plain strings need no flag.
        dest.writeString(planVendorId)
        dest.writeString(offerVendorId)
        dest.writeString(presentationVendorId)
        dest.writeString(placementVendorId)
        dest.writeString(title)
        dest.writeString(url)
        if (select == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // SelectOption writes its own fields here, and the reader rebuilds it through
            // parcelableCreator<SelectOption>.
            select.writeToParcel(dest, flags)
        }
        dest.writeString(actionId)
        // Any nonzero int reads back as true.
        dest.writeInt(if (conditional) 1 else 0)
        if (transition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            transition.writeToParcel(dest, flags)
        }
        dest.writeString(webCheckoutProvider)
        dest.writeString(webCheckoutQueryParameter)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Action> = Creator()
    }

    class Creator : Parcelable.Creator<Action> {
        override fun createFromParcel(parcel: Parcel): Action {
            // Arguments are positional and must match both the constructor order and the
            // writeToParcel order.
            return Action(
                if (parcel.readInt() != 0) ActionType.valueOf(parcel.readString()!!) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcelableCreator<SelectOption>().createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcelableCreator<PLYTransition>().createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Action?> {
            return arrayOfNulls(size)
        }
    }
}
