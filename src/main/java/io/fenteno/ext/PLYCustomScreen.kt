package io.fenteno.ext

/** A screen the host app supplies for a CLIENT presentation: a view or a fragment. */
sealed class PLYCustomScreen {
    class View(val view: android.view.View) : PLYCustomScreen()

    class Fragment(val fragment: androidx.fragment.app.Fragment) : PLYCustomScreen()
}
