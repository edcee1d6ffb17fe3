package io.fenteno.ext

import kotlinx.serialization.Serializable

/** Scroll direction; the constant names are the wire names. */
@Serializable
enum class Direction {
    vertical,
    horizontal,
}
