/*
 * Lists four presentation kinds as plain constants with no attached behaviour.
 */
package io.fenteno.ext.presentation

enum class PLYPresentationType {
    NORMAL,
    FALLBACK,
    DEACTIVATED,
    CLIENT,
}
