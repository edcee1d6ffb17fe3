/*
 * Choices for how a presentation request is displayed or fetched.
 */
package io.fenteno.models.presentation

enum class PresentationDisplayMethod {
    CONTROLLER,

    FETCH_CONTROLLER,

    FETCH_DISPLAY,

    FETCH_FRAGMENT,
}
