package io.fenteno.ext.presentation

/** Outcome of a presented purchase flow. */
enum class PLYPurchaseResult {
    /** User completed a purchase. */
    PURCHASED,

    /** User cancelled. */
    CANCELLED,

    /** User restored a purchase. */
    RESTORED,
}
