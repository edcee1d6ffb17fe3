/*
 * Maps a provider name to an enum entry, and only STRIPE counts as supported.
 */
package io.fenteno.models

enum class PLYWebCheckoutProvider(val value: String) {
    STRIPE("stripe"),
    OTHER("other")
    ;

    val isSupported: Boolean
        get() = this == STRIPE

    companion object {
        /**
         * Compares the entry name, not value, ignoring case: "Stripe" gives STRIPE, while null or
         * unknown names such as "paypal" give OTHER.
         */
        fun fromString(value: String?): PLYWebCheckoutProvider =
            PLYWebCheckoutProvider.entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: OTHER
    }
}
