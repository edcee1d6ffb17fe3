package io.fenteno.models

import android.os.Parcel
import android.os.Parcelable
import io.fenteno.ext.PLYOfferType
import io.fenteno.ext.presentation.PLYSubscriptionOffer
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A plan of the configuration: its vendor id, the backend's public id, its store product and its
 * promotional offers.
 */
@Serializable
data class PLYPlan(
    @SerialName("vendor_id")
    val vendorId: String,
    @SerialName("public_id")
    val publicId: String? = null,
    val name: String? = null,
    @SerialName("store_product_id")
    val productId: String? = null,
    @SerialName("base_plan_id")
    val basePlanId: String? = null,
    @SerialName("promo_offers")
    val promoOffers: List<PLYPromoOffer> = emptyList(),
) : Parcelable {

    fun getPromoOffer(vendorId: String): PLYPromoOffer? = promoOffers.firstOrNull { it.vendorId == vendorId }

    /** A store offer id that names one of this plan's promotional offers is a promotional offer. */
    fun offerType(storeOfferId: String?): PLYOfferType =
        if (storeOfferId != null && promoOffers.any { it.storeOfferId == storeOfferId }) PLYOfferType.PROMOTIONAL_OFFER
        else PLYOfferType.NONE

    /** The store selection for buying this plan, with the given offer; null without a product. */
    fun getSubscriptionOffer(storeOfferId: String?): PLYSubscriptionOffer? =
        productId?.let { PLYSubscriptionOffer(it, basePlanId, null, storeOfferId) }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vendorId)
        dest.writeString(publicId)
        dest.writeString(name)
        dest.writeString(productId)
        dest.writeString(basePlanId)
        dest.writeTypedList(promoOffers)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PLYPlan> = object : Parcelable.Creator<PLYPlan> {
            override fun createFromParcel(parcel: Parcel): PLYPlan = PLYPlan(
                vendorId = parcel.readString()!!,
                publicId = parcel.readString(),
                name = parcel.readString(),
                productId = parcel.readString(),
                basePlanId = parcel.readString(),
                promoOffers = parcel.createTypedArrayList(parcelableCreator<PLYPromoOffer>())!!,
            )

            override fun newArray(size: Int): Array<PLYPlan?> = arrayOfNulls(size)
        }
    }
}

/** A promotional offer of a plan, by vendor id and store offer id. */
@Serializable
@Parcelize
data class PLYPromoOffer(
    @SerialName("vendor_id")
    val vendorId: String,
    @SerialName("public_id")
    val publicId: String? = null,
    @SerialName("store_offer_id")
    val storeOfferId: String? = null,
) : Parcelable
