package io.fenteno.internal.presentation.models

/** The style of a component that declares none for its state. */
class DefaultStyle : Style()
