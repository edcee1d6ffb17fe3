/*
 * Select-option model that can be decoded from JSON and passed between Android components as a
 * Parcelable; absent fields take the constructor defaults.
 */
package io.fenteno.internal.presentation.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SelectOption(
    val id: String? = null,
    val min: Int = 1,
    val options: List<String> = listOf(),
    @SerialName("default") val default: Boolean = false
) : Parcelable
