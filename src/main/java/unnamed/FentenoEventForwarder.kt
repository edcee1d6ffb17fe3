/*
 * Turns each event passed to the EventListener callback into actions on the app's paywall screens,
 * then into one Firebase Analytics event. onEvent first switches on the event name. The matching
 * helpers read PLYEventProperties by reflection through extractFieldsAsMap, then log, push the
 * shown screen onto PaywallManager's stack, set the banner on MainActivity, or finish a close or a
 * purchase. Afterwards addEventProperties flattens the same properties into a JSONObject and adds
 * snake_case copies of its keys. It copies a fixed set of keys into the Bundle, cutting or
 * dropping long text. Every MainActivity call goes through getInstance and runOnUiThread, and only
 * while the activity is neither finishing nor destroyed.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.zaldeno.core.activity.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import io.fenteno.ext.EventListener
import io.fenteno.ext.PLYEvent
import io.fenteno.models.PLYEventProperties
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Listener that handles selected Fenteno event names first (logging, banner, screen stack,
 * close and purchase handling) and then forwards every event, matched or not, to Firebase
 * Analytics. For example, "PRESENTATION_VIEWED" is forwarded as "ply_presentation_viewed".
 */
class FentenoEventForwarder(private val context: Context) : EventListener {

    companion object {
        /**
         * Every Log call in this class uses this value plus the same fixed suffix, so all its
         * warnings and errors share one combined tag.
         */
        private const val TAG = "BAS"
        /**
         * Limit for text values. addEventProperties drops toString results longer than this.
         * putAttribute and putPlanAttributes cut strings to the first 100 characters. So a
         * 120-character String field reaches the bundle as 100 characters, but a 120-character
         * toString result never reaches it.
         */
        private const val MAX_PARAM_VALUE_LENGTH = 100
    }

    /**
     * Created on first use, which is the first event that reaches the forwarding step, from the
     * context given to the constructor.
     */
    private val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }

    /**
     * Copies the properties into a JSON object by reflection, then moves only a fixed list of keys
     * into the bundle. A key reaches the bundle only if a field has that name or its camelCase form.
     */
    private fun addEventProperties(bundle: Bundle, properties: PLYEventProperties) {
        // Any exception that the inner handlers do not catch ends up in the fallback at the
        // bottom, which stores the raw toString under the single key properties.
        try {
            AppLogger.info("Properties object type: ${PLYEventProperties::class.java.simpleName}")

            // Maps a field name to a value that JSON can hold. Only strings, numbers and booleans
            // are ever put into it: either the field value itself, a plan label or a toString
            // result.
            val propsJson = JSONObject()

            // Use reflection to extract all properties from PLYEventProperties
            try {
                // Iterate through all fields in the class
                PLYEventProperties::class.java.declaredFields.forEach { field ->
                    try {
                        // Private fields need this before get. A failure here or in get is caught
                        // for that field alone, so the remaining fields are still read.
                        field.isAccessible = true
                        val value = field.get(properties)

                        when (value) {
                            // A null field gets no key, so putAttribute later finds nothing under
                            // it and adds nothing to the bundle.
                            null -> { /* Skip null values */ }
                            is String, is Number, is Boolean -> {
                                propsJson.put(field.name, value)
                            }
                            else -> {
                                // For complex types like plan, try to extract name
                                if (field.name == "plan" || field.name == "selectedPlan" || field.name == "product") {
                                    // extractName returns the first non-blank name-like String
                                    // field of the object, such as name or vendorId. A plan object
                                    // then becomes a readable label instead of its default text.
                                    val planName = extractName(value)
                                    if (planName != null && planName.isNotBlank()) {
                                        propsJson.put(field.name, planName)
                                    } else {
                                        // Fallback to toString for unknown objects
                                        val valueStr = value.toString()
                                        // A toString longer than 100 characters is dropped, not
                                        // truncated, so the field is simply missing from the
                                        // bundle.
                                        if (valueStr.length <= MAX_PARAM_VALUE_LENGTH) {
                                            propsJson.put(field.name, valueStr)
                                        }
                                    }
                                } else {
                                    // For other objects, just use toString
                                    val valueStr = value.toString()
                                    if (valueStr.length <= MAX_PARAM_VALUE_LENGTH) {
                                        propsJson.put(field.name, valueStr)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A failure on one field is logged here and the loop moves on to the next
                        // declared field.
                        AppLogger.warn("Could not extract field ${field.name}: ${e.message}")
                    }
                }

            } catch (reflectionError: Exception) {
                // Reached only if listing the declared fields itself fails. The JSON may then be
                // empty, and the steps below add nothing, without going through the raw-string
                // fallback.
                Log.w("$TAG (ZaldeNo)", "Could not use reflection on properties object", reflectionError)
            }

            // Add snake_case copies of the camelCase field names, matching the keys used below
            propsJson.keys().asSequence().toList().forEach { name ->
                val snake = name.replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase(Locale.ROOT)
                // Each capital that follows a lowercase letter or digit gets an underscore before
                // it, and the whole name is then lowercased. For example, placementId becomes
                // placement_id and abTestVariantId becomes ab_test_variant_id. Names with no such
                // capital map to themselves, and the has check skips them, as it skips any snake
                // key already present. The key list is copied first, so these puts do not change
                // the keys being iterated.
                if (!propsJson.has(snake)) propsJson.put(snake, propsJson.get(name))
            }

            // Add commonly used Fenteno attributes
            putAttribute(bundle, "placement_id", propsJson)
            // Like the call just above, each key is copied only if propsJson holds it, either as a
            // field name or as a snake_case copy made above. Keys that are not found add nothing.
            putAttribute(bundle, "displayed_presentation", propsJson)
            putAttribute(bundle, "user_id", propsJson)
            putAttribute(bundle, "anonymous_user_id", propsJson)
            putAttribute(bundle, "audience_id", propsJson)
            putAttribute(bundle, "ab_test_id", propsJson)
            putAttribute(bundle, "ab_test_variant_id", propsJson)
            putAttribute(bundle, "language", propsJson)
            putAttribute(bundle, "content_id", propsJson)
            putAttribute(bundle, "deeplink_identifier", propsJson)

            // Plan keys are handled apart from the fixed list because their value may be a nested
            // object or a plain identifier.
            putPlanAttributes(bundle, propsJson)

        } catch (e: Exception) {
            Log.w("$TAG (ZaldeNo)", "Could not parse event properties as JSON", e)
            // Fallback: add raw properties string if it's not too long
            val raw = properties.toString()
            if (raw.length <= MAX_PARAM_VALUE_LENGTH) {
                // The fallback stores the raw text only when it is at most 100 characters. A
                // longer string leaves the bundle without any properties key.
                bundle.putString("properties", raw)
            }
        }
    }

    /**
     * Each event is handled in two stages inside one try: first name-specific work, then
     * forwarding. Names not listed in the when skip the first stage and are only forwarded. An
     * exception that escapes the when block, for example from a PaywallManager call, also skips
     * forwarding for that event.
     */
    override fun onEvent(event: PLYEvent) {
        try {
            AppLogger.info("========================================")
            AppLogger.info("🎪 Fenteno Event: ${event.name}")

            // Specific handling for different events
            when (event.name) {
                "PRESENTATION_VIEWED" -> {
                    // The five viewed, displayed and opened names all run the same three steps in
                    // this order: log, update the banner, push the screen. PRESENTATION_OPENED
                    // only adds its own log line.
                    logScreenInformation(event)
                    updateBannerVisibility(event)
                    pushDisplayedScreen(event)
                }
                "SCREEN_VIEWED" -> {
                    logScreenInformation(event)
                    updateBannerVisibility(event)
                    pushDisplayedScreen(event)
                }
                "PRESENTATION_DISPLAYED" -> {
                    logScreenInformation(event)
                    updateBannerVisibility(event)
                    pushDisplayedScreen(event)
                }
                "SCREEN_DISPLAYED" -> {
                    logScreenInformation(event)
                    updateBannerVisibility(event)
                    pushDisplayedScreen(event)
                }
                "PRESENTATION_OPENED" -> {
                    AppLogger.info("🚪 Presentation opened")
                    logScreenInformation(event)
                    updateBannerVisibility(event)
                    pushDisplayedScreen(event)
                }
                "PRESENTATION_CLOSED" -> {
                    AppLogger.info("❌ Presentation closed")
                    logScreenInformation(event)
                    // The stack is cleared on every close, before the check below decides whether
                    // cleanup runs.
                    PaywallManager.clearScreenStack()

                    // Fallback close handling: Only handle PRESENTATION_CLOSED if no result callback was received,
                    // and only for the app's own paywall: a presentation opened over it (open_presentation /
                    // open_placement) closes alone.
                    val closedPlacementId = extractFieldsAsMap(event.properties)["placementId"]
                    // Cleanup runs only when the pay screen is reported visible and the closing
                    // event's placementId equals the one PaywallManager recorded. A blank
                    // placementId is absent from the map and compares as null. A null field
                    // arrives as the text null.
                    if (PaywallManager.isPayScreenVisible() && closedPlacementId == PaywallManager.displayedPlacementId) {
                        AppLogger.info("🎯 Presentation closed without result handler - triggering cleanup")

                        // Extract placement ID from the close event if available
                        var placementId = "unknown"
                        // Reads placementId again for the handler. A blank value is absent from
                        // the map and becomes unknown, while a null field arrives as the text
                        // null.
                        try {
                            event.properties?.let { properties ->
                                val props = extractFieldsAsMap(properties)
                                placementId = props["placementId"] ?: "unknown"
                            }
                        } catch (e: Exception) {
                            Log.w("$TAG (ZaldeNo)", "Could not extract placementId from PRESENTATION_CLOSED event", e)
                        }

                        AppLogger.info("🎯 Calling handlePresentationClose for placement: $placementId")

                        val activity = MainActivity.getInstance()
                        // The activity is checked before posting, so no call is made on one that
                        // is finishing or destroyed. runOnUiThread moves the call onto the UI
                        // thread.
                        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                            activity.runOnUiThread {
                                activity.handlePresentationClose(placementId)
                            }
                        } else {
                            Log.w("$TAG (ZaldeNo)", "Cannot call handlePresentationClose - MainActivity not available")
                        }
                    } else {
                        // Logged both when the pay screen is not visible and when the placement
                        // IDs differ.
                        AppLogger.info("🎯 Presentation already handled by result callback, or nested - skipping cleanup")
                    }
                }
                "RECEIPT_VALIDATED" -> {
                    // Purchase handling starts here, and the event is still forwarded afterwards
                    // like any other.
                    onReceiptValidated(event)
                }
            }

            // Create Firebase Analytics event name
            val eventName = "ply_${event.name.lowercase(Locale.ROOT)}"

            // The name built above is ply_ plus the lowercased event name, so RECEIPT_VALIDATED is
            // logged as ply_receipt_validated. Every bundle starts with source and event_name, so
            // an event without properties still carries two parameters.
            val bundle = Bundle().apply {
                putString("source", "fenteno")
                putString("event_name", event.name)

                // Add event properties if available
                event.properties?.let { properties ->
                    try {
                        // Errors are caught here as well, so a properties failure still lets the
                        // event go out with the two base keys.
                        addEventProperties(this, properties)
                    } catch (propertiesError: Exception) {
                        Log.w("$TAG (ZaldeNo)", "Error processing event properties", propertiesError)
                    }
                }
            }

            // Forward to Firebase Analytics
            firebaseAnalytics.logEvent(eventName, bundle)

            // The count includes the two base keys, source and event_name.
            AppLogger.info("✅ Forwarded to Firebase Analytics with ${bundle.keySet().size} parameters")
            AppLogger.info("========================================")

        } catch (e: Exception) {
            // A failure ends processing of this event only. Nothing is rethrown to the caller, so
            // the next event is handled normally.
            Log.e("$TAG (ZaldeNo)", "Error processing Fenteno event: ${event.name}", e)
        }
    }

    /**
     * Handles RECEIPT_VALIDATED event emitted when a purchase completes
     */
    private fun onReceiptValidated(event: PLYEvent) {
        // The plan name is extracted and logged. The handler call below always passes
        // PURCHASE_COMPLETED with two empty strings.
        AppLogger.info("Processing RECEIPT_VALIDATED event for purchase completion")

        try {
            // Extract plan name from event properties
            val planName = event.properties?.let { properties ->
                try {
                    extractPlanFromField(properties)
                } catch (e: Exception) {
                    Log.w("$TAG (ZaldeNo)", "Could not extract plan information from RECEIPT_VALIDATED event", e)
                    null
                }
            }

            AppLogger.info("Extracted plan name from RECEIPT_VALIDATED: $planName")

            // Continue the purchase completion handling on a background coroutine
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                // Runs in a new scope on the IO dispatcher with a SupervisorJob, so this method
                // returns before the handler runs. The handlePaywallResult call itself is then
                // posted back to the UI thread.
                try {
                    val activity = MainActivity.getInstance()
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                        activity.runOnUiThread {
                            activity.handlePaywallResult("PURCHASE_COMPLETED", "", "")
                        }
                    } else {
                        Log.w("$TAG (ZaldeNo)", "Cannot call handlePaywallResult - MainActivity not available")
                    }
                } catch (e: Exception) {
                    Log.e("$TAG (ZaldeNo)", "Error calling handlePaywallResult for receipt validation", e)
                }
            }

        } catch (e: Exception) {
            Log.e("$TAG (ZaldeNo)", "Error handling RECEIPT_VALIDATED event", e)
        }
    }

    /**
     * Extracts all fields from PLYEventProperties and returns them as a Map
     */
    private fun extractFieldsAsMap(properties: PLYEventProperties): Map<String, String> {
        // Built from every declared field of PLYEventProperties. Blank strings are left out and
        // numbers and booleans become text. Null becomes the text null, and other objects become
        // their toString.
        val fieldsMap = mutableMapOf<String, String>()
        try {
            PLYEventProperties::class.java.declaredFields.forEach { field ->
                try {
                    field.isAccessible = true
                    val fieldName = field.name
                    val value = field.get(properties)
                    when (value) {
                        is String -> if (value.isNotBlank()) fieldsMap[fieldName] = value
                        is Number -> fieldsMap[fieldName] = value.toString()
                        is Boolean -> fieldsMap[fieldName] = value.toString()
                        // Callers therefore see null fields as the text null, not as a missing
                        // key. Their ?: defaults apply only to absent or blank fields, which is
                        // why logScreenInformation also tests for null text.
                        null -> fieldsMap[fieldName] = "null"
                        else -> {
                            val valueStr = value.toString()
                            // Text containing @, as in the default ClassName@hash form, is
                            // replaced by the simple class name. Any other text containing @ is
                            // replaced the same way.
                            if (!valueStr.contains("@")) {
                                fieldsMap[fieldName] = valueStr
                            } else {
                                fieldsMap[fieldName] =
                                    value.javaClass.simpleName // Use class name instead of hashcode
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Skip fields that can't be accessed
                }
            }
        } catch (e: Exception) {
            Log.w("$TAG (ZaldeNo)", "Error extracting all fields", e)
        }
        // May be empty when reflection fails, in which case callers fall back to their own
        // defaults.
        return fieldsMap
    }

    /**
     * Helper to add attribute (string or number) to bundle with proper type handling.
     */
    private fun putAttribute(bundle: Bundle, key: String, propsJson: JSONObject) {
        // Keys missing from the source object add nothing. Non-blank strings are cut to 100
        // characters, Int and Long go in as long, Double as double, and Boolean as the text true
        // or false. For example, an Int 42 becomes the long 42. Bundle puts replace any earlier
        // value under the same key.
        if (propsJson.has(key)) {
            try {
                val value = propsJson.opt(key)
                when (value) {
                    // opt gives JSONObject.NULL for an explicit JSON null, so both kinds of null
                    // are skipped without touching the bundle.
                    null, JSONObject.NULL -> return // Skip null values
                    is String -> {
                        if (value.isNotBlank()) {
                            bundle.putString(
                                key,
                                if (value.length > MAX_PARAM_VALUE_LENGTH) value.substring(0, MAX_PARAM_VALUE_LENGTH) else value
                            )
                        }
                    }
                    is Int -> bundle.putLong(key, value.toLong())
                    is Long -> bundle.putLong(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Boolean -> bundle.putString(key, value.toString())
                    is JSONObject, is JSONArray -> {
                        // Skip complex objects
                        AppLogger.warn("Skipping complex JSON attribute: $key")
                    }
                    else -> {
                        // For other types, use toString unless it is a JSON class representation
                        val strValue = value.toString()
                        // Other types, such as Float, arrive here and are written as text. Text
                        // that starts with the org.json class prefix is not written.
                        if (strValue.isNotBlank() && !strValue.startsWith("org.json.JSON")) {
                            bundle.putString(
                                key,
                                if (strValue.length > MAX_PARAM_VALUE_LENGTH) strValue.substring(0, MAX_PARAM_VALUE_LENGTH) else strValue
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w("$TAG (ZaldeNo)", "Error mapping attribute $key", e)
            }
        }
    }

    /**
     * Helper to extract plan attributes for Firebase event.
     */
    private fun putPlanAttributes(bundle: Bundle, propsJson: JSONObject) {
        // Checks plan, selected_plan and product in that order and uses only the first one
        // present. The snake forms come from the copies made in addEventProperties; for example,
        // selectedPlan becomes selected_plan.
        try {
            val planKeys = listOf("plan", "selected_plan", "product")
            var planObj: JSONObject? = null
            for (key in planKeys) {
                if (propsJson.has(key)) {
                    try {
                        // A nested JSONObject supplies store_product_id, price, currency and
                        // subscription_duration. Any other value is written as plan_id instead.
                        planObj = propsJson.optJSONObject(key)
                        if (planObj != null) {
                            // It's a proper JSON object, extract plan fields
                            putAttribute(bundle, "store_product_id", planObj)
                            putAttribute(bundle, "price", planObj)
                            putAttribute(bundle, "currency", planObj)
                            putAttribute(bundle, "subscription_duration", planObj)
                        } else {
                            val planValue = propsJson.opt(key)
                            // When propsJson comes from addEventProperties, the value here is a
                            // string, number or boolean, so plan_id gets the plan label or its
                            // text form, cut to 100 characters.
                            val planId = when (planValue) {
                                is String -> planValue
                                null -> null
                                else -> planValue.toString()
                            }
                            if (!planId.isNullOrBlank()) {
                                bundle.putString(
                                    "plan_id",
                                    if (planId.length > MAX_PARAM_VALUE_LENGTH) planId.substring(0, MAX_PARAM_VALUE_LENGTH) else planId
                                )
                            }
                        }
                    } catch (e: Exception) {
                        Log.w("$TAG (ZaldeNo)", "Error processing plan key '$key'", e)
                        // A key that throws lets the next plan key be tried. A key that succeeds,
                        // even if it adds nothing, ends the loop through the break that follows.
                        continue
                    }
                    // Only the first plan key present is used
                    break
                }
            }

            // Also extract flat fields if present
            putAttribute(bundle, "price", propsJson)
            // Together with the price call just above, this runs after the plan lookup. When both
            // a nested plan value and a top-level value exist, the top-level one replaces it in
            // the bundle.
            putAttribute(bundle, "currency", propsJson)
        } catch (e: Exception) {
            Log.w("$TAG (ZaldeNo)", "Error mapping plan attributes", e)
        }
    }

    /**
     * Extract plan name from JSONObject
     */
    private fun extractPlan(propsJson: JSONObject): String? {
        // Uses the same key order as putPlanAttributes. For a nested object it returns the first
        // non-empty value of name, store_product_id and id. An object with none of these moves on
        // to the next key. It returns null when no key gives a value.
        val planKeys = listOf("plan", "selected_plan", "product")
        for (key in planKeys) {
            if (propsJson.has(key)) {
                try {
                    val planObj = propsJson.optJSONObject(key)
                    if (planObj != null) {
                        // Prioritize 'name', then 'store_product_id', then 'id'
                        val name = planObj.optString("name").takeIf { it.isNotEmpty() }
                        if (name != null) return name
                        val productId = planObj.optString("store_product_id").takeIf { it.isNotEmpty() }
                        if (productId != null) return productId
                        val id = planObj.optString("id").takeIf { it.isNotEmpty() }
                        if (id != null) return id
                    } else {
                        // Fallback: try to use as string
                        val planValue = propsJson.opt(key)
                        if (planValue is String && planValue.isNotBlank()) return planValue
                        // Values that are not strings, such as numbers, are returned as text; for
                        // example, 12 gives 12.
                        if (planValue != null) {
                            val str = planValue.toString()
                            if (str.isNotBlank()) return str
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.warn("Error extracting plan from key '$key': ${e.message}")
                }
            }
        }
        return null
    }

    /**
     * Extract plan name from PLYEventProperties using reflection
     */
    private fun extractPlanFromField(properties: PLYEventProperties): String? {
        // Tries the four field names in order and returns the first non-blank result. A field that
        // does not exist is skipped quietly. Other access errors are logged, and the next name is
        // tried.
        try {
            // Try to extract plan-related fields using reflection on the Java class
            val planFields = listOf("plan", "selectedPlan", "selected_plan", "product")

            for (fieldName in planFields) {
                try {
                    val field = PLYEventProperties::class.java.getDeclaredField(fieldName)
                    field.isAccessible = true
                    val value = field.get(properties)
                    if (value != null) {
                        when (value) {
                            is String -> {
                                if (value.isNotBlank()) {
                                    AppLogger.info("Extracted plan from field '$fieldName': $value")
                                    return value
                                }
                            }
                            else -> {
                                // For complex objects, try to extract name
                                val planName = extractName(value)
                                // For a value that is not a String, the object's own name-like
                                // fields decide. An object without any of them gives null, and the
                                // search continues with the next field name.
                                if (!planName.isNullOrBlank()) {
                                    AppLogger.info("Extracted plan from field '$fieldName' object: $planName")
                                    return planName
                                }
                            }
                        }
                    }
                } catch (e: NoSuchFieldException) {
                    // Field doesn't exist, continue to next one
                } catch (e: Exception) {
                    AppLogger.warn("Error accessing field '$fieldName': ${e.message}")
                }
            }
        } catch (e: Exception) {
            AppLogger.warn("Could not extract plan via reflection: ${e.message}")
        }

        return null
    }

    /**
     * Extract name field from object using reflection
     */
    private fun extractName(value: Any): String? {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones. Names are checked in the listed order, and the first non-blank String wins, so a
        // numeric id is passed over. A missing field moves on to the next name. Any other
        // exception ends the whole search and returns null.
        try {
            val clazz = value.javaClass

            // List of possible name fields to check
            val nameFields = listOf("name", "vendorId", "store_product_id", "storeProductId", "id")

            for (fieldName in nameFields) {
                try {
                    val field = clazz.getDeclaredField(fieldName)
                    field.isAccessible = true
                    val fieldValue = field.get(value)

                    if (fieldValue is String && fieldValue.isNotBlank()) {
                        return fieldValue
                    }
                } catch (e: NoSuchFieldException) {
                    // Field doesn't exist, continue
                }
            }
        } catch (e: Exception) {
            AppLogger.warn("Could not extract name from object: ${e.message}")
        }

        return null
    }

    // Push the displayed screen onto the screen stack
    private fun pushDisplayedScreen(event: PLYEvent) {
        // Events without properties push nothing. A blank displayedPresentation is absent from the
        // map, so the empty default skips the push.
        try {
            event.properties?.let { properties ->
                val props = extractFieldsAsMap(properties)
                val displayedScreen = props["displayedPresentation"] ?: ""

                if (!displayedScreen.isBlank()) {
                    PaywallManager.pushScreenStack(displayedScreen)
                }
            }
        } catch (e: Exception) {
            Log.w("$TAG (ZaldeNo)", "Error adding screen to stack", e)
        }
    }

    // Update banner visibility based on event
    private fun updateBannerVisibility(event: PLYEvent) {
        // The banner is shown when any of five identifiers contains banner, ignoring case. For
        // example, a placementId of home_Banner_top gives true, while all-empty identifiers give
        // false. showBanner is called with false as well as true. Events without properties leave
        // it untouched.
        try {
            event.properties?.let { properties ->
                val props = extractFieldsAsMap(properties)

                val displayedPresentation = props["displayedPresentation"] ?: ""
                val flowId = props["flowId"] ?: ""
                val flowName = props["flowName"] ?: ""
                val presentationId = props["presentationId"] ?: ""
                val placementId = props["placementId"] ?: ""

                // Show the banner when any presentation identifier contains "banner"
                val shouldShowBanner = when {
                    displayedPresentation.contains(
                        "banner",
                        ignoreCase = true
                    ) -> true

                    flowId.contains("banner", ignoreCase = true) -> true
                    flowName.contains("banner", ignoreCase = true) -> true
                    presentationId.contains("banner", ignoreCase = true) -> true
                    placementId.contains("banner", ignoreCase = true) -> true

                    else -> false
                }

                AppLogger.info("🎯 Banner visibility decision:")
                AppLogger.info("  - Displayed Presentation: $displayedPresentation")
                AppLogger.info("  - Flow ID: $flowId")
                AppLogger.info("  - Flow Name: $flowName")
                AppLogger.info("  - Presentation ID: $presentationId")
                AppLogger.info("  - Placement ID: $placementId")
                AppLogger.info("  - shouldShowBanner = $shouldShowBanner")

                val activity = MainActivity.getInstance()
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    activity.runOnUiThread {
                        activity.showBanner(shouldShowBanner)
                    }
                } else {
                    Log.w("$TAG (ZaldeNo)", "Cannot update banner visibility - MainActivity not available")
                }
            }
        } catch (e: Exception) {
            Log.w("$TAG (ZaldeNo)", "Error handling banner visibility", e)
        }
    }

    // Enhanced screen information logging with step tracking
    private fun logScreenInformation(event: PLYEvent) {
        // Logging only; nothing here changes state. Defaults are unknown, none and 0. Because null
        // fields arrive as the text null, the from-step check below tests for both none and null.
        try {
            event.properties?.let { properties ->
                val props = extractFieldsAsMap(properties)

                val displayedPresentation = props["displayedPresentation"] ?: "unknown"
                val flowStepId = props["flowStepId"] ?: "none"
                val fromStepId = props["fromStepId"] ?: "none"
                val fromActionId = props["fromActionId"] ?: "none"
                val flowId = props["flowId"] ?: "none"
                val flowSessionId = props["flowSessionId"] ?: "none"
                val screenDuration = props["screenDuration"] ?: "0"

                AppLogger.info("🎬 SCREEN INFORMATION:")
                AppLogger.info("  📱 Displayed Presentation: $displayedPresentation")
                AppLogger.info("  🆔 Flow Step ID: $flowStepId")
                // For example, a fromStepId that is absent or the text null logs the First screen
                // in flow line instead of the step details.
                if (!fromStepId.equals("none") && !fromStepId.equals("null")) {
                    AppLogger.info("  \u2b05\ufe0f  From Step ID: $fromStepId")
                    AppLogger.info("  🔘 Action Triggered: $fromActionId")
                    AppLogger.info("  \u23f1\ufe0f  Previous Screen Duration: ${screenDuration}s")
                } else {
                    AppLogger.info("  🆕 First screen in flow")
                }
                AppLogger.info("  🌊 Flow ID: $flowId")
                // take(8) prints an ID shorter than eight characters whole, so a null field prints
                // as null followed by the dots.
                AppLogger.info("  📊 Flow Session: ${flowSessionId.take(8)}...")

                // Show plans if present
                val plansData = props["purchasablePlans"]
                // Only whether plans exist is logged, not their contents. A null field shows up as
                // the text null and is excluded here.
                if (plansData != null && !plansData.equals("null")) {
                    AppLogger.info("  💰 Plans available: Yes")
                }
            }
        } catch (e: Exception) {
            Log.w("$TAG (ZaldeNo)", "Could not extract screen details", e)
        }
    }
}
