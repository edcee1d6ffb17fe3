/*
 * Models a selection field for kotlinx.serialization, joining a select type, its options and
 * preselected values.
 */
package io.fenteno.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding allows any absent key; type falls back to UNIQUE.
 */
@Serializable
data class Select(
    val id: String? = null,
    val type: SelectType = SelectType.UNIQUE,
    val options: List<SelectOption>? = null,
    @SerialName("default")
    val `default`: List<String>? = null,
    @SerialName("user_attribute")
    val userAttribute: UserAttribute? = null,
    @SerialName("max_selectable")
    val maxSelectable: Int? = null,
    @SerialName("validate_on_selection")
    val validateOnSelection: Boolean = false
)
