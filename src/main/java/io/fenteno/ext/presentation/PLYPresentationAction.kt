/*
 * Models the actions a presentation can ask the host to carry out, as a sealed hierarchy where
 * each kind is tagged by a lowercase string value. fromValue maps that string to the subclass
 * type, and the internal constructors mean instances are built inside the module. Every subclass
 * implements Parcelable by hand, so its writeToParcel and its CREATOR.createFromParcel must handle
 * the same fields in the same order, because a Parcel is a flat stream with no field names. Kinds
 * without data are singletons that write one placeholder int, and most nullable nested values are
 * preceded by a 1/0 presence flag.
 */
package io.fenteno.ext.presentation

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import io.fenteno.models.PLYPlan
import io.fenteno.models.PLYPromoOffer
import io.fenteno.models.PLYWebCheckoutProvider
import io.fenteno.views.presentation.models.PLYTransition
import kotlin.reflect.KClass
import kotlinx.parcelize.parcelableCreator

/**
 * The value string is the wire tag that fromValue matches, so changing one of the subclass tags
 * also requires changing the matching branch there.
 */
sealed class PLYPresentationAction(val value: String): Parcelable {

    /**
     * Derived from value, for example "close_all" gives "CLOSE_ALL"; Kotlin's uppercase() ignores
     * the device locale, so the result is the same everywhere.
     */
    val name get() = value.uppercase()

    /**
     * False only for OpenFlowStep; every other subclass, including any added later, reports true
     * unless this check is changed.
     */
    val isInterceptable: Boolean
        get() = this !is OpenFlowStep

    companion object {
        /**
         * Returns a type rather than an instance because most kinds need data such as a plan or
         * URL that the string does not carry. Matching is exact and case-sensitive, so "CLOSE" or
         * an unknown tag returns null.
         */
        fun fromValue(value: String): KClass<out PLYPresentationAction>? {
            return when(value) {
                "open_presentation" -> OpenPresentation::class
                "purchase" -> Purchase::class
                "close" -> Close::class
                "close_all" -> CloseAll::class
                "navigate" -> Navigate::class
                "open_flow_step" -> OpenFlowStep::class
                "login" -> Login::class
                "web_checkout" -> WebCheckout::class
                "restore" -> Restore::class
                "promo_code" -> PromoCode::class
                "open_placement" -> OpenPlacement::class
                else -> null
            }
        }
    }

    /**
     * Has no data, so its parcel form is a single int that is written and then read back only to
     * keep both sides in step.
     */
    object Login : PLYPresentationAction("login") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Login> {
            // Reads and discards the placeholder int to move past what writeToParcel wrote, then
            // returns the singleton so identity comparisons with Login still hold.
            override fun createFromParcel(parcel: Parcel) = Login.also { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<Login>(size)
        }
    }
    /**
     * Uses the same one-int parcel layout as Login.
     */
    object Restore : PLYPresentationAction("restore") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Restore> {
            override fun createFromParcel(parcel: Parcel) = Restore.also { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<Restore>(size)
        }
    }

    /**
     * Uses the same one-int parcel layout as Login.
     */
    object PromoCode : PLYPresentationAction("promo_code") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PromoCode> {
            override fun createFromParcel(parcel: Parcel) = PromoCode.also { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<PromoCode>(size)
        }
    }

    /**
     * The close reason is stored by its enum constant name, so renaming a PLYCloseReason constant
     * breaks reading parcels written before the rename.
     */
    data class CloseAll internal constructor(val closeReason: PLYCloseReason): PLYPresentationAction("close_all") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(closeReason.name)
        }

        companion object CREATOR : Parcelable.Creator<CloseAll> {
            override fun createFromParcel(parcel: Parcel): CloseAll {
                // valueOf throws IllegalArgumentException for a name that matches no constant, and
                // !! throws if the string was null.
                return CloseAll(PLYCloseReason.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<CloseAll?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same name-based enum layout as CloseAll, only with a different tag.
     */
    data class Close internal constructor(val closeReason: PLYCloseReason): PLYPresentationAction("close") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(closeReason.name)
        }

        companion object CREATOR : Parcelable.Creator<Close> {
            override fun createFromParcel(parcel: Parcel): Close {
                return Close(PLYCloseReason.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<Close?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Navigate internal constructor(
        val url: Uri,
        val title: String? = null
    ): PLYPresentationAction("navigate") {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The Uri is written through writeParcelable, which also records its class so it can be
         * read back with a class loader; the title may be null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(url, flags)
            parcel.writeString(title)
        }

        companion object CREATOR : Parcelable.Creator<Navigate> {
            /**
             * url is required, so a null from readParcelable fails here with !!, while title stays
             * nullable.
             */
            override fun createFromParcel(parcel: Parcel) = Navigate(
                url = parcel.readParcelable(Navigate::class.java.classLoader)!!,
                title = parcel.readString()
            )

            override fun newArray(size: Int): Array<Navigate?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class OpenPresentation internal constructor(
        val presentationId: String,
        internal val flowTransition: PLYTransition? = null
    ) : PLYPresentationAction("open_presentation") {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Layout is the id, then a presence flag, then the transition fields only when the flag is
         * 1. For example, without a transition the stream is just the id followed by 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(presentationId)
            if (flowTransition != null) {
                parcel.writeInt(1)
                flowTransition.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }

        }

        companion object CREATOR : Parcelable.Creator<OpenPresentation> {
            override fun createFromParcel(parcel: Parcel): OpenPresentation {
                // Any non-zero flag means the transition's own fields follow and are read with the
                // parcelize-generated creator; a 0 means nothing more was written.
                return OpenPresentation(
                    presentationId = parcel.readString()!!,
                    flowTransition = if (parcel.readInt() != 0) parcelableCreator<PLYTransition>().createFromParcel(parcel) else null,
                )
            }

            override fun newArray(size: Int): Array<OpenPresentation?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class OpenPlacement internal constructor(
        val placementId: String,
        internal val flowTransition: PLYTransition? = null
    ) : PLYPresentationAction("open_placement") {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same id, flag and transition layout as OpenPresentation, with placementId in the first
         * slot.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(placementId)
            if (flowTransition != null) {
                parcel.writeInt(1)
                flowTransition.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }

        }

        companion object CREATOR : Parcelable.Creator<OpenPlacement> {
            override fun createFromParcel(parcel: Parcel): OpenPlacement {
                return OpenPlacement(
                    placementId = parcel.readString()!!,
                    flowTransition = if (parcel.readInt() != 0) parcelableCreator<PLYTransition>().createFromParcel(parcel) else null,
                )
            }

            override fun newArray(size: Int): Array<OpenPlacement?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Purchase internal constructor(
        val plan: PLYPlan,
        val subscriptionOffer: PLYSubscriptionOffer? = null,
        val offer: PLYPromoOffer? = null
    ): PLYPresentationAction("purchase") {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the plan's fields directly with no class header, then a flag with
         * subscriptionOffer, then offer through writeParcelable, which encodes its own null and
         * class. The two nullable fields use different encodings, so each must be read back in its
         * matching way.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            plan.writeToParcel(parcel, flags)
            if (subscriptionOffer != null) {
                parcel.writeInt(1)
                subscriptionOffer.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeParcelable(offer, flags)
        }

        companion object CREATOR : Parcelable.Creator<Purchase> {
            override fun createFromParcel(parcel: Parcel): Purchase {
                // The reading order mirrors writeToParcel. The plan must be read with
                // PLYPlan.CREATOR because no class name was written for it, and offer is read with
                // the class loader because writeParcelable recorded one.
                return Purchase(
                    plan = PLYPlan.CREATOR.createFromParcel(parcel),
                    subscriptionOffer = if (parcel.readInt() != 0) parcelableCreator<PLYSubscriptionOffer>().createFromParcel(parcel) else null,
                    offer = parcel.readParcelable(Purchase::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<Purchase?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class WebCheckout internal constructor(
        val url: Uri,
        val clientReferenceId: String,
        val queryParameterKey: String,
        val webCheckoutProvider: PLYWebCheckoutProvider
    ): PLYPresentationAction("web_checkout") {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * All four fields are required, and the provider enum is stored by its constant name.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(url, flags)
            parcel.writeString(clientReferenceId)
            parcel.writeString(queryParameterKey)
            parcel.writeString(webCheckoutProvider.name)
        }

        companion object CREATOR : Parcelable.Creator<WebCheckout> {
            /**
             * Any null string fails with !!, and a provider name that no longer matches a
             * PLYWebCheckoutProvider constant throws in valueOf.
             */
            override fun createFromParcel(parcel: Parcel): WebCheckout {
                return WebCheckout(
                    url = parcel.readParcelable(WebCheckout::class.java.classLoader)!!,
                    clientReferenceId = parcel.readString()!!,
                    queryParameterKey = parcel.readString()!!,
                    webCheckoutProvider = PLYWebCheckoutProvider.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<WebCheckout?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * This is the only kind for which isInterceptable returns false.
     */
    data class OpenFlowStep internal constructor(
        internal val flowActionId: String,
        internal val flowTransition: PLYTransition? = null,
        internal val isConditionalFlowAction: Boolean = false,
    ): PLYPresentationAction("open_flow_step") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(flowActionId)
            if (flowTransition != null) {
                parcel.writeInt(1)
                flowTransition.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
            // The boolean goes last, as an int of 1 or 0, after the optional transition block.
            parcel.writeInt( if(isConditionalFlowAction) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<OpenFlowStep> {
            override fun createFromParcel(parcel: Parcel): OpenFlowStep {
                // The reads follow the write order: id, transition flag and optional transition,
                // then the boolean, where any non-zero value reads as true.
                return OpenFlowStep(
                    flowActionId = parcel.readString()!!,
                    flowTransition = if (parcel.readInt() != 0) parcelableCreator<PLYTransition>().createFromParcel(parcel) else null,
                    isConditionalFlowAction = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<OpenFlowStep?> {
                return arrayOfNulls(size)
            }
        }
    }
}
