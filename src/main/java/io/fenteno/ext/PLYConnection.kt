package io.fenteno.ext

import android.os.Parcelable
import io.fenteno.internal.presentation.models.Action
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A named way out of a presentation: the actions it runs, and whether it is the default one. */
@Serializable
@Parcelize
data class PLYConnection(
    val actions: List<Action> = emptyList(),
    val default: Boolean = false,
) : Parcelable
