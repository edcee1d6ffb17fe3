package io.fenteno.ext.presentation

/** How a presentation's view is laid out; passed by name in a view's arguments. */
enum class PLYPresentationDisplayMode {
    DEFAULT,
}
