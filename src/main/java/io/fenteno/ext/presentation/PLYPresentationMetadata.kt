package io.fenteno.ext.presentation

import io.fenteno.common.PlanTagHelper
import io.fenteno.common.fentenoScope
import io.fenteno.ext.LogLevel
import io.fenteno.ext.PLYLogger
import io.fenteno.internal.util.DateUtils
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import org.json.JSONObject

@Serializable
class PLYPresentationMetadata(
    private val content: JsonObject
) {
    /**
     * Search for a multiplatform key and retrieve Any object
     *
     * @param key name of the element
     * @return a [Any] object
     */
    fun get(key: String): Any? = (content[key] as? JsonPrimitive)?.let { jsonPrimitive ->
        when {
            // Boolean is checked before isString, and booleanOrNull reads the text content, so a
            // quoted "true" or "false" comes back as a Boolean, not a String.
            jsonPrimitive.booleanOrNull != null -> jsonPrimitive.booleanOrNull
            jsonPrimitive.isString -> jsonPrimitive.contentOrNull
            // Int is tried before Long, so 42 returns an Int and 3000000000 falls through to Long.
            // Quoted numbers never get here; the isString branch catches them first.
            jsonPrimitive.intOrNull != null -> jsonPrimitive.intOrNull
            jsonPrimitive.longOrNull != null -> jsonPrimitive.longOrNull
            jsonPrimitive.doubleOrNull != null -> jsonPrimitive.doubleOrNull
            jsonPrimitive.floatOrNull != null -> jsonPrimitive.floatOrNull
            else -> null
        }
    }

    /**
     * Search for a multiplatform key and retrieve Boolean object
     *
     * @param key name of the element
     * @return a [Boolean] object
     */
    fun getBoolean(key: String): Boolean? = (content[key] as? JsonPrimitive)?.booleanOrNull

    /**
     * Search for a multiplatform key and retrieve Date object
     *
     * @param key name of the element
     * @return a [Date] object
     */
    fun getDate(key: String): Date? =
        getStringWithoutTags(key)?.let {
            // Uses the raw text, so tags are not resolved before parsing.
            DateUtils.toDate(it)
        }

    /**
     * Search for a multiplatform key and retrieve Double object
     *
     * @param key name of the element
     * @return a [Double] object, use [Double.toFloat] if you want a Float
     */
    fun getDouble(key: String): Double? = (content[key] as? JsonPrimitive)?.doubleOrNull

    /**
     * Search for a multiplatform key and retrieve Float object
     *
     * @param key name of the element
     * @return a [Float] object
     */
    fun getFloat(key: String): Float? = (content[key] as? JsonPrimitive)?.floatOrNull

    /**
     * Search for a multiplatform key and retrieve Instant object
     *
     * @param key name of the element
     * @return a [Instant] object
     */
    fun getInstant(key: String): Instant? = getStringWithoutTags(key)?.let {
        // Malformed text is logged and turned into null instead of throwing to the caller.
        try {
            Instant.parse(it)
        } catch (e: Throwable) {
            PLYLogger.log("Error parsing $key: $it", e)
            null
        }
    }

    /**
     * Search for a multiplatform key and retrieve Int object
     *
     * @param key name of the element
     * @return a [Int] object
     */
    fun getInt(key: String): Int? = (content[key] as? JsonPrimitive)?.intOrNull

    /**
     * Search for a multiplatform key and retrieve JSONObject object
     *
     * You'll have to use [org.json.JSONObject] to read the nested values of this metadata.
     *
     * @param key name of the element
     * @return a [JSONObject] object
     */
    fun getJsonObject(key: String): JSONObject? = content[key]?.toString()?.let { jsonString ->
        try {
            // The element's JSON text is reparsed. A value that is not an object, such as a string
            // or an array, makes JSONObject throw, and that yields null.
            JSONObject(jsonString)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Search for a multiplatform key and retrieve Long object
     *
     * @param key name of the element
     * @return a [Long] object
     */
    fun getLong(key: String): Long? = (content[key] as? JsonPrimitive)?.longOrNull

    /**
     * Search for a multiplatform key and retrieve String object
     *
     * @param key name of the element
     * @return a [String] object
     */
    suspend fun getString(key: String): String? = (content[key] as? JsonPrimitive)?.contentOrNull?.let {
        // Tags in the raw text are resolved here, which may suspend. Use getStringWithoutTags for
        // the raw text.
        PlanTagHelper.parse(it)
    }

    /**
     * Search for a multiplatform key and retrieve String object
     *
     * @param key name of the element
     * @param callback callback with the result of type [String]
     */
    fun getString(key: String, callback: (String?) -> Unit): Job {
        // The callback runs inside fentenoScope, not on the caller's thread. Cancelling the
        // returned Job before it completes means the callback is never called.
        return fentenoScope.launch {
            callback(getString(key))
        }
    }

    /**
     * Search for a multiplatform key and retrieve String object
     *
     * @param key name of the element
     * @return a [String] object
     */
    fun getStringWithoutTags(key: String): String? = (content[key] as? JsonPrimitive)?.contentOrNull

    /**
     * Get all the keys in the [PLYPresentationMetadata]
     *
     * @return a [Set of String] object
     */
    fun keys(): Set<String> = content.keys

    // Logs every key with its typed value at debug level
    internal suspend fun log() {
        PLYLogger.log("Metadata", null, LogLevel.DEBUG)
        content.keys.forEach { key ->
            val jsonPrimitive = content[key] as? JsonPrimitive
            val keyType = jsonPrimitive?.let {
                when {
                    it.booleanOrNull != null -> getBoolean(key)
                    // Strings are logged after tag parsing, which is why log() has to suspend.
                    it.isString -> getString(key)
                    it.intOrNull != null -> getInt(key)
                    it.longOrNull != null -> getLong(key)
                    it.doubleOrNull != null -> getDouble(key)
                    it.floatOrNull != null -> getFloat(key)
                    else -> null
                }
            }
            // A key whose value matched no branch is logged as "null".
            PLYLogger.log("$key: $keyType", null, LogLevel.DEBUG)
        }
    }

    /**
     * Type of the value linked to the specified key
     *
     * @param key name of the element
     * @return a [String]
     */
    fun type(key: String): String? = (content[key] as? JsonPrimitive)?.let { jsonPrimitive ->
        when {
            // Keep this branch order the same as in get() so the reported type matches the class
            // of the value get() returns.
            jsonPrimitive.booleanOrNull != null -> Boolean::class.java.simpleName
            jsonPrimitive.isString -> "String"
            jsonPrimitive.intOrNull != null -> Int::class.java.simpleName
            jsonPrimitive.longOrNull != null -> Long::class.java.simpleName
            jsonPrimitive.doubleOrNull != null -> Double::class.java.simpleName
            jsonPrimitive.floatOrNull != null -> Float::class.java.simpleName
            else -> null
        }
    }
}
