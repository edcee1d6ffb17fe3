/*
 * Serializable exposure duration that defaults to zero seconds when its fields are missing.
 */
package io.fenteno.models

import kotlinx.serialization.Serializable

@Serializable
data class ExposureWindow(val unit: ExposureUnit = ExposureUnit.SECONDS, val value: Long = 0)
