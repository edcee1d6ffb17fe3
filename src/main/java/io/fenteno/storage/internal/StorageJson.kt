/*
 * Builds one shared Json for storage, starting from Json.Default.
 */
package io.fenteno.storage.internal

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * Single internal place to configure the storage-layer [Json] instance.
 */
internal object StorageJson {
    val json = Json(from = Json.Default) {
        configureJson()
    }

    private fun JsonBuilder.configureJson() {
        // Unknown keys are skipped, and invalid values for properties with defaults fall back to
        // those defaults.
        coerceInputValues = true
        explicitNulls = false
        encodeDefaults = true
        ignoreUnknownKeys = true
        isLenient = true
        prettyPrint = false
    }
}
