/*
 * Holds preview settings that arrive as JSON through kotlinx.serialization and travel between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must handle
 * fields in the same order: the intro flag, the theme name, a presence int for the conditions map
 * followed by its size and key/list pairs, then the enabled flag. Because enabled is transient,
 * JSON never sets it and only the parcel carries it.
 */
package io.fenteno.models

import android.os.Parcel
import android.os.Parcelable
import io.fenteno.ext.PLYOfferType
import io.fenteno.views.presentation.PLYThemeMode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class PreviewInfo(
    @SerialName("intro_offer")
    val introOffer: Boolean = false,
    @SerialName("theme_mode")
    val themeMode: PLYThemeMode = PLYThemeMode.SYSTEM,
    @SerialName("visibility_conditions_selected")
    val visibilityConditions: Map<String, List<String>>? = null,
    @Transient
    val enabled: Boolean = false
) : Parcelable {


    /**
     * A true introOffer gives INTRO_OFFER; anything else, including the default false, gives NONE.
     */
    fun offerType(): PLYOfferType {
        return when {
            introOffer -> PLYOfferType.INTRO_OFFER
            else -> PLYOfferType.NONE
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreviewInfo> = Creator()
    }

    class Creator : Parcelable.Creator<PreviewInfo> {
        override fun createFromParcel(parcel: Parcel): PreviewInfo {
            return PreviewInfo(
                introOffer = parcel.readInt() != 0,
                themeMode = PLYThemeMode.valueOf(parcel.readString()!!),
                visibilityConditions = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // Keys and lists are taken as read, like the serialized form was written
                    val map = LinkedHashMap<String?, List<String>?>(size)
                    for (i in 0 until size) {
                        map.put(parcel.readString(), parcel.createStringArrayList())
                    }
                    @Suppress("UNCHECKED_CAST")
                    map as Map<String, List<String>>
                },
                enabled = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PreviewInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (introOffer) 1 else 0)
        dest.writeString(themeMode.name)
        visibilityConditions?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { (key, value) ->
                dest.writeString(key)
                dest.writeStringList(value)
            }
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeInt(if (enabled) 1 else 0)
    }
}
