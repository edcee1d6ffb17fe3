package io.fenteno.ext.presentation

/** Why a presentation was closed; stored by name. */
enum class PLYCloseReason {
    BUTTON,
}
