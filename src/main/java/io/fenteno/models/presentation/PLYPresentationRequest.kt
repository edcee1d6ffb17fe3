/*
 * Holds the options for showing one presentation and lets them cross an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in exactly that order, so the two must be changed together. The onLoaded and onCloseRequested
 * callbacks and the two internal body properties are never written. After a parcel round trip they
 * are null.
 */
package io.fenteno.models.presentation

import android.os.Parcel
import android.os.Parcelable
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.ext.presentation.PLYPresentationOutcome
import io.fenteno.models.Flow
import kotlinx.parcelize.parcelableCreator

/**
 * Being a data class, equals, hashCode and copy use only the constructor properties, so
 * cachedPresentationId and resultHandler are ignored by comparisons and reset to null by copy().
 */
data class PLYPresentationRequest(
    val placementId: String? = null,
    val presentationId: String? = null,
    val productId: String? = null,
    val planId: String? = null,
    val contentId: String? = null,
    val displayCloseButton: Boolean = true,
    val displayBackButton: Boolean = true,
    val onLoaded: ((success: Boolean) -> Unit)? = null,
    val onCloseRequested: (() -> Unit)? = null,

    val backgroundColor: String? = null,
    val progressColor: String? = null,

    val flowId: String? = null,
    val requestId: String? = null,
    val campaignIds: List<String> = emptyList(),
    val eventId: String? = null,
    val flow: Flow? = null,
    val flowActionId: String? = null,
    val isConditionalFlowAction: Boolean = false,
    val displayMethod: PresentationDisplayMethod? = null,
    val queryOptions: Map<String, String> = emptyMap(),
    val previousPresentation: PLYPresentationBase.Loaded? = null,
    val displayModeOverride: String? = null,
)  : Parcelable {

    // Not written to the parcel
    internal var cachedPresentationId: String? = null
    /**
     * Because this is assigned after construction, callers must set it again on any copy or
     * unparcelled instance before relying on it.
     */
    internal var resultHandler: ((PLYPresentationOutcome) -> Unit)? = null

    override fun describeContents(): Int = 0

    /**
     * Any field added here must be read at the same position in createFromParcel, or every later
     * read is shifted onto the wrong data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placementId)
        dest.writeString(presentationId)
        dest.writeString(productId)
        dest.writeString(planId)
        dest.writeString(contentId)
        dest.writeInt(if (displayCloseButton) 1 else 0)
        dest.writeInt(if (displayBackButton) 1 else 0)
        dest.writeString(backgroundColor)
        dest.writeString(progressColor)
        dest.writeString(flowId)
        dest.writeString(requestId)
        dest.writeStringList(campaignIds)
        dest.writeString(eventId)
        // A nullable object is preceded by an int flag: 0 means null and nothing follows, 1 means
        // the object's own parcel data follows.
        if (flow == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            flow.writeToParcel(dest, flags)
        }
        dest.writeString(flowActionId)
        dest.writeInt(if (isConditionalFlowAction) 1 else 0)
        if (displayMethod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by constant name, which valueOf turns back into the constant on
            // read.
            dest.writeString(displayMethod.name)
        }
        // The map is written as its entry count and then alternating key and value strings, so two
        // entries give the int 2 followed by four strings.
        dest.writeInt(queryOptions.size)
        queryOptions.forEach { (k, v) ->
            dest.writeString(k)
            dest.writeString(v)
        }
        if (previousPresentation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            previousPresentation.writeToParcel(dest, flags)
        }
        dest.writeString(displayModeOverride)
    }

    companion object CREATOR : Parcelable.Creator<PLYPresentationRequest> {
        override fun createFromParcel(parcel: Parcel): PLYPresentationRequest {
            val placementId = parcel.readString()
            val presentationId = parcel.readString()
            val productId = parcel.readString()
            val planId = parcel.readString()
            val contentId = parcel.readString()
            val displayCloseButton = parcel.readInt() != 0
            val displayBackButton = parcel.readInt() != 0
            val backgroundColor = parcel.readString()
            val progressColor = parcel.readString()
            val flowId = parcel.readString()
            val requestId = parcel.readString()
            // The list is never null when written, so the !! only fails on a parcel not produced
            // by writeToParcel.
            val campaignIds = parcel.createStringArrayList()!!
            val eventId = parcel.readString()
            val flow = if (parcel.readInt() == 0) null else parcelableCreator<Flow>().createFromParcel(parcel)
            val flowActionId = parcel.readString()
            val isConditionalFlowAction = parcel.readInt() != 0
            // valueOf throws if the stored name matches no constant of PresentationDisplayMethod.
            val displayMethod = if (parcel.readInt() == 0) null else PresentationDisplayMethod.valueOf(parcel.readString()!!)
            val size = parcel.readInt()
            // Reads exactly size pairs, key before value, mirroring the write loop; a size of 0
            // yields an empty map.
            val queryOptions = buildMap {
                repeat(size) {
                    put(parcel.readString()!!, parcel.readString()!!)
                }
            }
            // Checks the flag with != 0, which has the same meaning as the == 0 checks above.
            val previousPresentation = if (parcel.readInt() != 0)
                parcelableCreator<PLYPresentationBase.Loaded>().createFromParcel(parcel) else null

            val displayModeOverride = parcel.readString()
            
            // The callbacks are not passed here, so they take their null defaults.
            return PLYPresentationRequest(
                placementId = placementId,
                presentationId = presentationId,
                productId = productId,
                planId = planId,
                contentId = contentId,
                displayCloseButton = displayCloseButton,
                displayBackButton = displayBackButton,
                backgroundColor = backgroundColor,
                progressColor = progressColor,
                flowId = flowId,
                requestId = requestId,
                campaignIds = campaignIds,
                eventId = eventId,
                flow = flow,
                flowActionId = flowActionId,
                isConditionalFlowAction = isConditionalFlowAction,
                displayMethod = displayMethod,
                queryOptions = queryOptions,
                previousPresentation = previousPresentation,
                displayModeOverride = displayModeOverride,
            )
        }

        /**
         * Part of Parcelable.Creator, which Parcel uses to size arrays of requests.
         */
        override fun newArray(size: Int): Array<PLYPresentationRequest?> = arrayOfNulls(size)
    }

}
