/*
 * Stack variant chosen by serial name "hstack"; adds no fields.
 */
package io.fenteno.internal.presentation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("hstack")
class HStack : Stack()
