package io.fenteno.ext

/** The kind of store offer a plan is bought with. */
enum class PLYOfferType {
    NONE,
    INTRO_OFFER,
    PROMOTIONAL_OFFER,
}
