/*
 * Declares a Component subtype serialized under the name page_control, adding no fields.
 */
package io.fenteno.internal.presentation.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("page_control")
class PageControl : Component()
