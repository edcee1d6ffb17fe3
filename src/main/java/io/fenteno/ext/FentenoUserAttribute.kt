package io.fenteno.ext

import android.os.Build
import androidx.annotation.RequiresApi
import io.fenteno.common.fentenoScope
import io.fenteno.internal.util.DateUtils
import io.fenteno.storage.userData.PLYUserAttributeSource
import io.fenteno.storage.userData.PLYUserAttributeValue
import io.fenteno.storage.userData.PLYUserDataStorage
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Fenteno User Attribute
 */
object FentenoUserAttribute {

    /**
     * This method removes an attribute previously set to the SDK database
     *
     * @param key: Name of the attribute you want to remove.
     *
     */
    fun clear(key: String): Deferred<Boolean> = fentenoScope.async {
        // This removal is always tagged with the CLIENT source, and callers cannot choose another
        // one. The work runs on fentenoScope, so await the Deferred to learn whether it
        // succeeded.
        PLYUserDataStorage.removeUserAttributeInternal(key, PLYUserAttributeSource.CLIENT)
    }

    /**
     * This method clears all attributes previously set to the SDK database
     */
    fun clearAll(): Deferred<Boolean> = fentenoScope.async {
        // The snapshot is taken before the clear, so the warning can list the attributes that were
        // removed.
        val attributes = getAll()
        return@async PLYUserDataStorage.clearUserAttributesInternal().also {
            // Logs only when the clear reports success, so a failed clear leaves no warning.
            if (it) ("Clearing all user attributes: $attributes").toLog("https://docs.example/su/user-attributes", LogLevel.WARN)
        }
    }

    /**
     * This method decrements an attribute previously set to the SDK database
     *
     * @param value when set decrements by value, when not decrements by 1
     */
    fun decrement(key: String, value: Int = 1, processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL): Deferred<Boolean> = fentenoScope.async {
        // A single call decrements by value, with 1 as the default. For example,
        // decrement("credits", 3) passes 3 to storage.
        PLYUserDataStorage.decrementUserAttributeInternal(key, value, processingLegalBasis)
    }

    /**
     * This method retrieve a user attribute stored
     *
     * @param key the name of the attribute you retrieve
     */
    operator fun get(key: String): Any? = PLYUserDataStorage.getUserAttribute(key)

    /**
     * This method retrieve user attributes stored
     *
     */
    fun getAll(): Map<String, Any> = PLYUserDataStorage.getUserAttributes()

    /**
     * This method increments an attribute previously set to the SDK database
     *
     * @param value when set increments by value, when not increments by 1
     */
    fun increment(key: String, value: Int = 1, processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL): Deferred<Boolean> = fentenoScope.async {
        // The same legal-basis default, OPTIONAL, applies here as on every writer in this object,
        // unless the caller passes another one.
        PLYUserDataStorage.incrementUserAttributeInternal(key, value, processingLegalBasis)
    }

    /**
     * This method sets an attribute
     *
     * @param key: The key to store the value.
     * @param value: The String value to store under the key.
     */
    fun set(key: String, value: String, processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL): Deferred<Boolean> = fentenoScope.async {
        PLYUserDataStorage.setUserAttributeInternal(key, PLYUserAttributeValue.StringValue(value), processingLegalBasis)
    }

    /**
     * This method sets an attribute
     *
     * @param key: The key to store the values.
     * @param values: The String values to store under the key.
     */
    fun set(key: String, values: Array<String>, processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL): Deferred<Boolean> = fentenoScope.async {
        // toList() copies the array into a new list, so later edits to the caller's array do not
        // change the stored value.
        PLYUserDataStorage.setUserAttributeInternal(key, PLYUserAttributeValue.StringArrayValue(values.toList()), processingLegalBasis)
    }

    /**
     * This method sets an attribute
     *
     * @param key: The key to store the values.
     * @param values: The Float values to store under the key.
     */
    fun set(key: String, values: Array<Float>, processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL): Deferred<Boolean> = fentenoScope.async {
        // The array is copied by toList(), so the stored list does not follow later writes to the
        // caller's array.
        PLYUserDataStorage.setUserAttributeInternal(key, PLYUserAttributeValue.FloatArrayValue(values.toList()), processingLegalBasis)
    }

    /**
     * This method sets an attribute
     *
     * @param key: The key to store the values.
     * @param values: The Int values to store under the key.
     */
    fun set(key: String, values: Array<Int>, processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL): Deferred<Boolean> = fentenoScope.async {
        PLYUserDataStorage.setUserAttributeInternal(key, PLYUserAttributeValue.IntArrayValue(values.toList()), processingLegalBasis)
    }

    /**
     * This method sets an attribute
     *
     * @param key: The key to store the values.
     * @param values: The Boolean values to store under the key.
     */
    fun set(key: String, values: Array<Boolean>, processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL): Deferred<Boolean> = fentenoScope.async {
        PLYUserDataStorage.setUserAttributeInternal(key, PLYUserAttributeValue.BooleanArrayValue(values.toList()), processingLegalBasis)
    }

    /**
     * This method sets an attribute
     *
     * @param key: The key to store the value.
     * @param value: The Boolean value to store under the key.
     */
    fun set(key: String, value: Boolean, processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL): Deferred<Boolean> = fentenoScope.async {
        PLYUserDataStorage.setUserAttributeInternal(key, PLYUserAttributeValue.BooleanValue(value), processingLegalBasis)
    }

    /**
     * This method sets an attribute
     *
     * @param key: The key to store the value.
     * @param value: The Date value to store under the key, stored as ISO 8601.
     */
    fun set(key: String, value: Date, processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL): Deferred<Boolean> = fentenoScope.async {
        // The Date reaches storage as an ISO 8601 string built by DateUtils, not as a Date object.
        PLYUserDataStorage.setUserAttributeInternal(key, PLYUserAttributeValue.DateValue(DateUtils.toISO8601(value)), processingLegalBasis)
    }

    /**
     * This method sets an attribute
     *
     * @param key: The key to store the value.
     * @param value: The Instant value to store under the key.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun set(key: String, value: Instant, processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL): Deferred<Boolean> = fentenoScope.async {
        // java.time.Instant exists only from API 26, hence the RequiresApi. Its toString() gives
        // ISO-8601 text in UTC, which is stored as is rather than passed through DateUtils.
        PLYUserDataStorage.setUserAttributeInternal(key, PLYUserAttributeValue.InstantValue(value.toString()), processingLegalBasis)
    }

    /**
     * This method sets an attribute
     *
     * @param key: The key to store the value.
     * @param value: The Int value to store under the key.
     */
    fun set(key: String, value: Int, processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL): Deferred<Boolean> = fentenoScope.async {
        PLYUserDataStorage.setUserAttributeInternal(key, PLYUserAttributeValue.IntValue(value), processingLegalBasis)
    }

    /**
     * This method sets an attribute
     *
     * @param key: The key to store the value.
     * @param value: The Float value to store under the key.
     */
    fun set(key: String, value: Float, processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL): Deferred<Boolean> = fentenoScope.async {
        PLYUserDataStorage.setUserAttributeInternal(key, PLYUserAttributeValue.FloatValue(value), processingLegalBasis)
    }

    /**
     * This method sets a list of attributes
     * from an immutable dictionary of key-value pairs.
     *
     * @param map: The attributes to store, by key.
     */
    fun setMultiple(map: Map<String, Any>, processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL): Deferred<Boolean> = fentenoScope.async {
        // Values are passed untyped as Any, and one legal basis applies to every entry in the map.
        // The single Boolean result covers the whole batch.
        PLYUserDataStorage.setUserAttributesInternal(map, processingLegalBasis)
    }

}
