/*
 * A parent component with no members of its own, serialized under the name "zstack".
 */
package io.fenteno.internal.presentation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zstack")
class Frame : ParentComponent()
