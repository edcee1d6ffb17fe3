/*
 * Keeps one in-memory PLYUserData record (user attributes, screen, campaign, placement and A/B
 * test entities, and dynamic offerings) and persists it as JSON in a file under the app's files
 * folder. loadUserData fills the record from disk and then migrates A/B tests. Mutators change the
 * record while holding a lock on it and then call save, which encodes the whole record and writes
 * it on the IO dispatcher in a coroutine of this object's scope. The fire-and-forget methods
 * launch the suspending "Internal" variants in that same scope, and close cancels the scope's job
 * and puts a fresh one in its place.
 */
package io.fenteno.storage.userData

import android.os.Build
import io.fenteno.common.PLYCoroutineScope
import io.fenteno.ext.LogLevel
import io.fenteno.ext.PLYDataProcessingLegalBasis
import io.fenteno.internal.contracts.OfferIdentifiers
import io.fenteno.internal.contracts.PortHolder
import io.fenteno.internal.util.DateUtils
import io.fenteno.storage.internal.StorageJson
import java.io.File
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * As an object it has a single instance, so the record, the save job and both attribute callbacks
 * are shared by every caller in the process.
 */
internal object PLYUserDataStorage: PLYCoroutineScope {

    /**
     * The one file inside folder that both loadUserData and save use; its name also appears in
     * their log messages.
     */
    private const val FILE_NAME = "user_data.json"

    /**
     * Holds the most recently launched save coroutine so that the next save can cancel it before
     * launching its own.
     */
    private var saveJob: Job? = null

    /**
     * Held for the whole encode-and-write step, so two save coroutines never write the file at the
     * same time.
     */
    private val saveLock = Any()

    /**
     * With a SupervisorJob, one child coroutine that fails does not cancel its siblings. The
     * setter is private, so only close replaces it.
     */
    override var job = SupervisorJob()
        private set

    val folder: File by lazy {
        // The folder is resolved once, on first access. With a null context, File takes a null
        // parent and yields the relative path "fenteno".
        File(PortHolder.storageDependencies.safeContext?.filesDir, "fenteno")
    }

    /**
     * The live record. Readers and writers below lock on this object, while setUserData and
     * loadUserData replace it outright.
     */
    private var userData: PLYUserData = PLYUserData()

    fun getUserData(): PLYUserData {
        return userData
    }

    /**
     * Swaps in the new record without writing it; it reaches disk only on the next call to save.
     */
    fun setUserData(userData: PLYUserData) {
        this.userData = userData
    }

    /**
     * Reads user_data.json from the folder. A missing or blank file leaves the data as it is; one
     * that can't be read is logged and left alone.
     */
    suspend fun loadUserData() = withContext(Dispatchers.IO) {
        val file = File(folder, FILE_NAME)
        try {
            // A missing file is read as empty text, which the blank check below then skips.
            val text = if (file.exists()) file.readText() else ""
            if (text.isNotBlank()) {
                // Decoding replaces the whole record, not individual fields. migrateAbTests may
                // then save the migrated result straight back.
                userData = StorageJson.json.decodeFromString(PLYUserData.serializer(), text)
                migrateAbTests()
            }
        } catch (e: Throwable) {
            // Decode and read errors are logged at INFO level only, and the record stays as it was
            // before the call.
            PortHolder.loggerPort.internalLog("Reading $FILE_NAME failed", e, LogLevel.INFO)
        }
    }

    fun save() {
        // Each call cancels the previously launched save job. A write already in progress still
        // finishes, but encoding and writing run one at a time, so the latest state is written last.
        saveJob?.cancel()
        saveJob = launch(Dispatchers.IO) {
            try {
                synchronized(saveLock) {
                    // The inner lock on the record stops mutators from changing it while it is
                    // encoded. The file write then happens after that lock is released, so only
                    // saveLock is held during the write.
                    val text = synchronized(userData) { StorageJson.json.encodeToString(PLYUserData.serializer(), userData) }
                    // Creates the folder on first save. Its result is ignored, since it is also
                    // false when the folder already exists.
                    folder.mkdirs()
                    // writeText replaces the entire file content with the new JSON in UTF-8.
                    File(folder, FILE_NAME).writeText(text)
                }
            } catch (e: Throwable) {
                // A failed save is logged at ERROR level. Nothing retries it, so the file keeps
                // its previous content until the next successful save.
                PortHolder.loggerPort.internalLog("Saving $FILE_NAME failed", e, LogLevel.ERROR)
            }
        }
    }

    fun close() {
        // Cancelling the job stops every coroutine launched in this scope, including pending saves
        // and queued attribute updates. A new SupervisorJob is then put in place of the cancelled
        // one.
        job.cancel()
        job = SupervisorJob()
    }

    /**
     * Makes sure the SDK is configured, configuring it first when it is not.
     */
    suspend fun ensureConfigured(): Boolean {
        if (PortHolder.storageDependencies.isConfigured()) {
            return true
        }
        // The result of configure becomes the caller's result. Callers below return false or an
        // empty list when it is false.
        return PortHolder.storageDependencies.configure()
    }

    ////////////////////////////////////////////////
    // User Attributes Lifecycle callbacks
    ////////////////////////////////////////////////

    var onUserAttributeSet: ((key: String, type: PLYUserAttributeType, value: Any, source: PLYUserAttributeSource) -> Unit) = { _, _, _, _ -> }
        private set
    /**
     * Like onUserAttributeSet, this starts as a no-op, so events fired before a listener is
     * registered are dropped. The set, remove and clear paths call these callbacks while holding
     * the lock on the record; adjustUserAttributeInternal calls onUserAttributeSet only after
     * releasing it.
     */
    var onUserAttributeRemoved: ((key: String, source: PLYUserAttributeSource) -> Unit) = { _, _ -> }
        private set

    fun setOnUserAttributeSet(onUserAttributeSet: ((key: String, type: PLYUserAttributeType, value: Any, source: PLYUserAttributeSource) -> Unit)) {
        this.onUserAttributeSet = onUserAttributeSet
    }

    fun setOnUserAttributeRemoved(onUserAttributeRemoved: ((key: String, source: PLYUserAttributeSource) -> Unit)) {
        this.onUserAttributeRemoved = onUserAttributeRemoved
    }

    ////////////////////////////////////////////////
    // Synchronous operations
    ////////////////////////////////////////////////

    fun setUserAttribute(
        key: String,
        value: PLYUserAttributeValue,
        processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL,
        source: PLYUserAttributeSource = PLYUserAttributeSource.CLIENT
    ) {
        // Fire-and-forget: the Boolean result of the internal call is dropped, so a rejected
        // attribute is visible to the caller only through logs.
        launch {
            setUserAttributeInternal(key, value, processingLegalBasis, source)
        }
    }

    ////////////////////////////////////////////////
    // Suspending operations
    ////////////////////////////////////////////////

    suspend fun setUserAttributeInternal(
        key: String,
        value: PLYUserAttributeValue,
        processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL,
        source: PLYUserAttributeSource = PLYUserAttributeSource.CLIENT,
    ): Boolean {
        // Only the OPTIONAL legal basis is subject to the privacy gate; any other basis skips this
        // check entirely.
        if (processingLegalBasis == PLYDataProcessingLegalBasis.OPTIONAL && PortHolder.storageDependencies.privacyGates.disallowUserAttributes()) {
            PortHolder.loggerPort.log(
                message = "User attribute $key cannot be set with legal basis ${processingLegalBasis.name} based on dataProcessingPurposes disabled",
                throwable = IllegalStateException("Privacy dataProcessingPurposes ${PortHolder.storageDependencies.privacyGates.dataProcessingPurposes} disallow registering user attribute with consent legal basis"),
                logLevel = LogLevel.WARN
            )
            return false
        }

        // Configuration is checked only after the privacy gate, so a gated call returns false
        // without triggering configure.
        if (!ensureConfigured()) {
            return false
        }

        // Removes the first entry with this key and appends the new one, so each key stays unique
        // and moves to the end of the list. For example, setting b in [a, b, c] gives [a, c, b].
        synchronized(userData) {
            userData.userAttributes
                .firstOrNull { it.key == key }
                ?.let { userData.userAttributes.remove(it) }
            userData.userAttributes.add(PLYUserAttribute(key, value, processingLegalBasis))
            // The callback fires only for a non-null unwrapped value, with the type taken from the
            // value wrapper.
            value.value()?.let {
                onUserAttributeSet(key, value.type(), it, source)
            }
        }
        // Saves on every successful set, even when the new value equals the old one.
        save()
        return true
    }

    suspend fun removeUserAttributeInternal(
        key: String,
        source: PLYUserAttributeSource = PLYUserAttributeSource.CLIENT
    ): Boolean {
        if (!ensureConfigured()) {
            return false
        }

        // Tracks whether anything was removed, so that an absent key causes neither a save nor a
        // callback.
        var updated = false
        synchronized(userData) {
            userData.userAttributes.firstOrNull { it.key == key }?.let {
                userData.userAttributes.remove(it)
                onUserAttributeRemoved(it.key, source)
                updated = true
            }
        }
        if (updated) {
            save()
        }
        // Returns true even when the key was absent, because success here only reflects
        // configuration.
        return true
    }

    fun removeUserAttribute(key: String, source: PLYUserAttributeSource = PLYUserAttributeSource.CLIENT) {
        launch {
            removeUserAttributeInternal(key, source)
        }
    }

    suspend fun clearUserAttributesInternal(): Boolean {
        if (!ensureConfigured()) {
            return false
        }

        synchronized(userData) {
            // An empty list returns true immediately and skips the save.
            if (userData.userAttributes.isEmpty()) return true

            // The list is copied before it is cleared, so the removal callbacks can still be fired
            // from the copy.
            val oldUserAttributes = userData.userAttributes.toList()
            userData.userAttributes.clear()

            oldUserAttributes.forEach {
                // Attributes whose unwrapped value is null are removed without a callback, and the
                // source is always reported as CLIENT.
                if (it.value.value() != null) {
                    onUserAttributeRemoved(it.key, PLYUserAttributeSource.CLIENT)
                }
            }
        }
        save()
        return true
    }

    fun clearUserAttributes() {
        launch {
            clearUserAttributesInternal()
        }
    }

    /**
     * Does the same work as clearUserAttributesInternal but on the calling thread, without the
     * configuration check and without a result.
     */
    fun clearUserAttributesSync() {
        synchronized(userData) {
            if (userData.userAttributes.isEmpty()) return

            val oldUserAttributes = userData.userAttributes.toList()
            userData.userAttributes.clear()

            oldUserAttributes.forEach {
                if (it.value.value() != null) {
                    onUserAttributeRemoved(it.key, PLYUserAttributeSource.CLIENT)
                }
            }
        }
        save()
    }

    suspend fun setUserAttributesInternal(
        map: Map<String, Any>,
        processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL
    ): Boolean {
        // Starts true and becomes false after any failed or unsupported entry. The call comes
        // before "&& hasSetAll", so later entries are still set after a failure. For example, {a:
        // "x", b: 3.0} sets a, but b is a Double and fails, so the result is false.
        var hasSetAll = true

        // Only exact runtime types match: a Long is not an Int and a Double is not a Float, so
        // both fall through to the warning branch.
        map.forEach {
            when(val value = it.value) {
                is String -> hasSetAll = setUserAttributeInternal(it.key, PLYUserAttributeValue.StringValue(value), processingLegalBasis) && hasSetAll
                is Int -> hasSetAll = setUserAttributeInternal(it.key, PLYUserAttributeValue.IntValue(value), processingLegalBasis) && hasSetAll
                is Float -> hasSetAll = setUserAttributeInternal(it.key, PLYUserAttributeValue.FloatValue(value), processingLegalBasis) && hasSetAll
                is Boolean -> hasSetAll = setUserAttributeInternal(it.key, PLYUserAttributeValue.BooleanValue(value), processingLegalBasis) && hasSetAll
                is Date -> hasSetAll = setUserAttributeInternal(it.key, PLYUserAttributeValue.DateValue(DateUtils.toISO8601(value)), processingLegalBasis) && hasSetAll
                is Array<*> -> {
                    // Check if the array type corresponds to one of the cases.
                    when {
                        // The array's component class decides the branch. An Array<Any> holding
                        // only strings has component Object and ends in the else case. Primitive
                        // arrays such as IntArray are not Array<*> and get the warning instead.
                        value.javaClass.componentType == String::class.java -> {
                            // mapNotNull drops nulls, so a null element shrinks the list and fails
                            // the size check. For example, arrayOf("a", null) gives a list of size
                            // 1 against size 2, and that key is not set.
                            val list = value.mapNotNull { element -> element as? String }
                            hasSetAll = (if (list.size == value.size) setUserAttributeInternal(it.key, PLYUserAttributeValue.StringArrayValue(list), processingLegalBasis) else false) && hasSetAll
                        }
                        // Array<Int> is backed by Integer[], so its component is compared against
                        // the boxed class; the Float and Boolean branches work the same way.
                        value.javaClass.componentType == Int::class.javaObjectType -> {
                            val list = value.mapNotNull { element -> element as? Int }
                            hasSetAll = (if (list.size == value.size) setUserAttributeInternal(it.key, PLYUserAttributeValue.IntArrayValue(list), processingLegalBasis) else false) && hasSetAll
                        }
                        value.javaClass.componentType == Float::class.javaObjectType -> {
                            val list = value.mapNotNull { element -> element as? Float }
                            hasSetAll = (if (list.size == value.size) setUserAttributeInternal(it.key, PLYUserAttributeValue.FloatArrayValue(list), processingLegalBasis) else false) && hasSetAll
                        }
                        value.javaClass.componentType == Boolean::class.javaObjectType -> {
                            val list = value.mapNotNull { element -> element as? Boolean }
                            hasSetAll = (if (list.size == value.size) setUserAttributeInternal(it.key, PLYUserAttributeValue.BooleanArrayValue(list), processingLegalBasis) else false) && hasSetAll
                        }
                        else -> hasSetAll = false
                    }
                }
                else -> {
                    // Instant exists only from API 26, so the type check sits behind the SDK
                    // check. The value is stored as Instant.toString, which is ISO-8601 in UTC.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && value is Instant) {
                        hasSetAll = setUserAttributeInternal(it.key, PLYUserAttributeValue.InstantValue(value.toString()), processingLegalBasis) && hasSetAll
                    } else {
                        PortHolder.loggerPort.log(
                            message = "Only the following object types are supported: String, Int, Float, Boolean, Date, Instant, and Array",
                            throwable = null,
                            logLevel = LogLevel.WARN
                        )
                        // A value of an unsupported type is logged and skipped; it is never
                        // stored.
                        hasSetAll = false
                    }
                }
            }
        }
        return hasSetAll
    }

    /**
     * T is reified so that the "is T" check works at runtime. The return null inside the inline
     * forEach leaves the whole function at the first element that does not match.
     */
    private inline fun <reified T> castArrayValues(values: Array<Any>): List<T>? {
        val typedList = mutableListOf<T>()

        values.forEach { value ->
            if (value is T) {
                typedList.add(value)
            } else {
                return null
            }
        }
        return typedList
    }

    /**
     * Returns the unwrapped value, or null when the key is absent or its stored value unwraps to
     * null.
     */
    fun getUserAttribute(key: String): Any? {
        synchronized(userData) {
            return userData.userAttributes.firstOrNull { it.key == key }?.value?.value()
        }
    }

    /**
     * Entries whose value unwraps to null are left out. Should a key appear twice, toMap keeps the
     * later entry.
     */
    fun getUserAttributes(): Map<String, Any> {
        synchronized(userData) {
            return userData.userAttributes.mapNotNull { attribute ->
                attribute.value.value()?.let { attribute.key to it }
            }.toMap()
        }
    }

    suspend fun incrementUserAttributeInternal(
        key: String,
        value: Int = 1,
        processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL
    ): Boolean {
        return adjustUserAttributeInternal(key, value, processingLegalBasis)
    }

    suspend fun decrementUserAttributeInternal(
        key: String,
        value: Int = 1,
        processingLegalBasis: PLYDataProcessingLegalBasis = PLYDataProcessingLegalBasis.OPTIONAL
    ): Boolean {
        // Decrementing negates the amount. For example, decrementing by 3 from 5 goes through a
        // delta of -3 and stores 2.
        return adjustUserAttributeInternal(key, -value, processingLegalBasis)
    }

    private suspend fun adjustUserAttributeInternal(
        key: String,
        delta: Int,
        processingLegalBasis: PLYDataProcessingLegalBasis
    ): Boolean {
        // Unlike setUserAttributeInternal, a gated adjustment returns false without logging.
        if (processingLegalBasis == PLYDataProcessingLegalBasis.OPTIONAL && PortHolder.storageDependencies.privacyGates.disallowUserAttributes()) {
            return false
        }

        if (!ensureConfigured()) {
            return false
        }

        val updatedAttribute: PLYUserAttribute
        synchronized(userData) {
            // A missing key counts as 0, so incrementing by 1 stores 1. A non-Int value such as a
            // String is logged and left unchanged.
            val current = userData.userAttributes.firstOrNull { it.key == key }?.value?.value()

            val currentValue = when (current) {
                is Int -> current
                null -> 0
                else -> {
                    PortHolder.loggerPort.e(
                        message = "The user attribute $key is not an integer"
                    )
                    // Returning here also releases the lock on the record, and nothing is saved.
                    return false
                }
            }

            // The sum uses plain Int arithmetic, which wraps on overflow. The entry takes the
            // passed legal basis, replacing whatever basis it had before.
            updatedAttribute = PLYUserAttribute(
                key,
                PLYUserAttributeValue.IntValue(currentValue + delta),
                processingLegalBasis
            )
            // removeAll drops every entry with this key before the single updated entry is
            // appended.
            userData.userAttributes.removeAll { it.key == key }
            userData.userAttributes.add(updatedAttribute)
        }
        // The callback runs after the lock is released and always reports CLIENT as the source.
        updatedAttribute.value.value()?.let { value ->
            onUserAttributeSet(
                key,
                updatedAttribute.value.type(),
                value,
                PLYUserAttributeSource.CLIENT
            )
        }
        save()
        return true
    }

    fun updateConvertedScreenEntity(presentationId: String, placementId: String?, currentDate: String) {
        synchronized(userData) {
            // When the screens gate disallows it, a stored screen is treated as missing, and the
            // not-found message is logged instead.
            val screen = userData.screens[presentationId]
                ?.takeUnless {
                    PortHolder.storageDependencies.privacyGates.disallowScreens()
                }
            if (screen != null) {
                // The conversion date is appended to the copy's list, so repeated conversions
                // accumulate one date each.
                userData.screens[presentationId] = screen.copy(
                    convertedDates = screen.convertedDates + currentDate
                )
            }
            else {
                PortHolder.loggerPort.internalLog(
                    message = "Failed to update screen entity for conversion: couldn't find an existing screen entity with presentation id: $presentationId."
                )
            }

            // A disallowed placement gate turns a non-null id into null, so the "placement id is
            // null" message covers both cases.
            val allowedPlacementId = placementId
                ?.takeUnless {
                    PortHolder.storageDependencies.privacyGates.disallowPlacements()
                }
            if (allowedPlacementId != null) {
                val placement = userData.placements[allowedPlacementId]
                if (placement != null) {
                    userData.placements[allowedPlacementId] = placement.copy(
                        lastConversionDate = currentDate
                    )
                }
                else {
                    PortHolder.loggerPort.internalLog(
                        message = "Failed to update placement entity for conversion: couldn't find an existing placement entity with placement id: $allowedPlacementId."
                    )
                }
            }
            else {
                PortHolder.loggerPort.internalLog(
                    message = "Failed to update placement entity for conversion: placement id is null."
                )
            }
        }
        // Saves even when neither entity was found.
        save()
    }

    fun getScreenEntity(screenId: String): PLYScreenEntity? {
        synchronized(userData) {
            return userData.screens[screenId]
        }
    }

    /**
     * Keyed by the screen's internalId. Unlike setCampaignEntity, no privacy gate is checked here.
     */
    fun setScreenEntity(screen: PLYScreenEntity) {
        synchronized(userData) {
            userData.screens[screen.internalId] = screen
        }
        save()
    }

    fun getCampaignEntity(campaignId: String): PLYCampaignEntity? {
        synchronized(userData) {
            return userData.campaigns[campaignId]
        }
    }

    fun setCampaignEntity(campaign: PLYCampaignEntity) {
        // Checked before the lock is taken; a disallowed campaign is logged with an exception and
        // neither stored nor saved.
        val disallowCampaigns = PortHolder.storageDependencies.privacyGates.disallowCampaigns()
        if (disallowCampaigns) {
            PortHolder.loggerPort.log(
                message = "Failed to upsert campaign entity for viewing: campaigns are disabled.",
                throwable = IllegalStateException("Campaign was displayed but campaigns are disabled from Privacy dataProcessingPurposes")
            )
            return
        }
        synchronized(userData) {
            userData.campaigns[campaign.internalCampaignId] = campaign
        }
        save()
    }

    fun clearScreens() {
        synchronized(userData) {
            // Returns without saving when there is nothing to clear; the same holds for campaigns
            // and placements below.
            if (userData.screens.isEmpty()) return

            userData.screens.clear()
        }
        save()
    }

    fun clearCampaigns() {
        synchronized(userData) {
            if (userData.campaigns.isEmpty()) return

            userData.campaigns.clear()
        }
        save()
    }

    fun clearPlacements() {
        synchronized(userData) {
            if (userData.placements.isEmpty()) return

            userData.placements.clear()
        }
        save()
    }

    fun onPresentationDisplayed(facts: PLYEventFacts, currentDate: String) {
        synchronized(userData) {
            // The A/B test is created or updated whenever the event carries an id, with no privacy
            // gate checked.
            facts.internalAbTestId?.let { abTestId ->
                (userData.abTests[abTestId]
                    ?.let { existingAbTest ->
                        PLYABTestEntity.updateABTest(existingAbTest, facts, currentDate)
                    } ?: PLYABTestEntity.newAbTest(facts, currentDate))
                    .also { abTest ->
                        userData.abTests[abTestId] = abTest
                    }
            }

            // A null id and a disallowed screens gate both reach the elvis branch, and both log
            // the "presentation id is null" message.
            facts.internalPresentationId
                ?.takeUnless {
                    PortHolder.storageDependencies.privacyGates.disallowScreens()
                }
                ?.let { screenId ->
                    val existingScreen = userData.screens[screenId]
                    // The session count is read once and passed to either the update or the
                    // creation of the screen entity.
                    val numberOfAppSessions = PortHolder.storageDependencies.numberOfAppSessions
                    (existingScreen
                        ?.let {
                            PLYScreenEntity.updatedScreenEntityFromEvent(
                                it,
                                facts,
                                currentDate,
                                numberOfAppSessions
                            )
                        } ?: PLYScreenEntity.newScreenEntityFromEvent(facts, currentDate, numberOfAppSessions))
                        .also { screenEntity -> userData.screens[screenId] = screenEntity }
                } ?: PortHolder.loggerPort.internalLog(
                message = "Failed to upsert screen entity for viewing: event's presentation id is null."
            )

            // The placement upsert follows the same pattern as screens, gated by the placements
            // gate.
            facts.internalPlacementId
                ?.takeUnless {
                    PortHolder.storageDependencies.privacyGates.disallowPlacements()
                }
                ?.let { placementId ->
                    (userData.placements[placementId]
                        ?.let { existingPlacement ->
                            PLYPlacementEntity.updatedPlacementEntityFromEvent(
                                existingPlacement,
                                facts,
                                currentDate
                            )
                        }
                        ?: PLYPlacementEntity.newPlacementEntityFromEvent(facts, currentDate))
                        .also { placementEntity -> userData.placements[placementId] = placementEntity }
                } ?: PortHolder.loggerPort.internalLog(
                message = "Failed to upsert placement entity for viewing: event's placement id is null."
            )
        }
        save()
    }

    /**
     * Unlike display, closing only updates entities that already exist and never creates new ones.
     */
    fun onPresentationClosed(facts: PLYEventFacts, currentDate: String) {
        synchronized(userData) {
            // A missing entity logs a not-found message, while a null id or a disallowed gate logs
            // the null-id message.
            facts.internalPresentationId
                ?.takeUnless {
                    PortHolder.storageDependencies.privacyGates.disallowScreens()
                }
                ?.let { screenId ->
                    userData.screens[screenId]
                        ?.let { existingScreen ->
                            userData.screens[screenId] = PLYScreenEntity.updatedScreenEntityFromEvent(
                                existingScreen,
                                facts,
                                currentDate,
                                PortHolder.storageDependencies.numberOfAppSessions
                            )
                        }
                        ?: PortHolder.loggerPort.internalLog(
                        message = "Failed to update screen entity for dismissal: couldn't find an existing screen entity with presentation id: $screenId."
                    )
                } ?: PortHolder.loggerPort.internalLog(
                message = "Failed to update screen entity for dismissal: event's presentation id is null."
            )

            facts.internalPlacementId
                ?.takeUnless {
                    PortHolder.storageDependencies.privacyGates.disallowPlacements()
                }?.let { placementId ->
                    userData.placements[placementId]
                        ?.let { existingPlacement ->
                            userData.placements[placementId] = PLYPlacementEntity.updatedPlacementEntityFromEvent(
                                existingPlacement,
                                facts,
                                currentDate
                            )
                        }
                        ?: PortHolder.loggerPort.internalLog(
                        message = "Failed to update placement entity for dismissal: couldn't find an existing placement entity with placement id: $placementId."
                    )
                } ?: PortHolder.loggerPort.internalLog(
                message = "Failed to update placement entity for dismissal: event's placement id is null."
            )
        }
        // Saves even when nothing was updated.
        save()
    }

    fun onCampaignDisplayed(facts: PLYEventFacts, currentDate: String) {
        // The gate is checked before the lock is taken, so a disallowed campaign causes no lock
        // and no save.
        val disallowCampaigns = PortHolder.storageDependencies.privacyGates.disallowCampaigns()
        if (disallowCampaigns) {
            PortHolder.loggerPort.log(
                message = "Failed to upsert campaign entity for viewing: campaigns are disabled.",
                throwable = IllegalStateException("Campaign was displayed but campaigns are disabled from Privacy dataProcessingPurposes")
            )
            return
        }
        // The lock, the upsert and the save all run only when the event carries a campaign id.
        facts.internalCampaignId?.let { campaignId ->
            synchronized(userData) {
                val numberOfAppSessions = PortHolder.storageDependencies.numberOfAppSessions
                (userData.campaigns[campaignId]?.let { existingCampaign ->
                    PLYCampaignEntity.updatedCampaignEntityFromEvent(
                        existingCampaign,
                        facts,
                        currentDate,
                        numberOfAppSessions
                    )
                }
                    ?: PLYCampaignEntity.newCampaignEntityFromEvent(
                        facts,
                        currentDate,
                        numberOfAppSessions
                    ))
                    .also { campaignEntity -> userData.campaigns[campaignId] = campaignEntity }
            }
            save()
        } ?: PortHolder.loggerPort.internalLog(
            message = "Failed to upsert campaign entity for viewing: campaignId is null."
        )
    }

    /**
     * Moves the A/B tests kept on placements to the top-level A/B test map when that map is still empty.
     */
    fun migrateAbTests() {
        var updated = false
        synchronized(userData) {
            // Collects every A/B test nested in any placement into one flat list.
            val fromPlacement: List<PLYABTestEntity> = userData.placements.values.flatMap { it.abTests }
            // Runs only while the top-level map is empty. Once filled, later loads skip the
            // migration. If two tests share an internalId, associateBy keeps the last one.
            if (userData.abTests.isEmpty() && fromPlacement.isNotEmpty()) {
                val newAbTests = userData.placements.values.flatMap { it.abTests }
                    .associateBy { it.internalId }
                // Placements are rebuilt with empty A/B test lists and re-keyed by their own
                // internalId.
                val newPlacements = userData.placements.values.map { it.copy(abTests = emptyList()) }
                    .associateBy { it.internalId }
                userData.abTests.putAll(newAbTests)
                // The map is cleared and then refilled, so a placement keyed differently from its
                // internalId before is re-keyed.
                userData.placements.clear()
                userData.placements.putAll(newPlacements)
                updated = true
            }
        }
        if (updated) {
            save()
        }
    }

    suspend fun setDynamicOffering(
        reference: String,
        planVendorId: String,
        offerVendorId: String? = null
    ): Boolean {
        // A blank reference is rejected before configure is ever called.
        if (reference.isBlank()) {
            PortHolder.loggerPort.e("Failed to set dynamic offering for reference $reference: reference is empty.")
            return false
        }

        if (!ensureConfigured()) {
            return false
        }

        val basePlans = PortHolder.storageDependencies.planIdentifiers(false)
        // The first plan whose vendor id matches is used, and its public id is what gets stored.
        val plan = basePlans.firstOrNull { it.vendorId == planVendorId }
        val basePlan = plan?.publicId
        if (basePlan == null) {
            PortHolder.loggerPort.e(
                message = "Failed to set dynamic offering for reference $reference: $planVendorId does not correspond to any plan."
            )
            return false
        }
        var promoOffer: OfferIdentifiers? = null
        if (offerVendorId != null) {
            // The offer is searched only within the matched plan's offers, by vendor id.
            promoOffer = plan?.offers?.find { it.vendorId == offerVendorId }
            if (promoOffer == null) {
                PortHolder.loggerPort.e(
                    message = "Failed to set dynamic offering for reference $reference: $offerVendorId don't correspond to any promo offer of plan $planVendorId."
                )
                return false
            }
        }
        synchronized(userData) {
            // The limit applies only to new references. For example, with a maximum of 3 and 3
            // stored, a new reference fails, while an existing one is still overwritten.
            if (!userData.offerings.containsKey(reference)
                && userData.offerings.size >= PortHolder.storageDependencies.offeringMaxNumber) {
                PortHolder.loggerPort.e(
                    message = "Failed to set dynamic offering for reference $reference: max number of dynamic offerings reached."
                )
                return false
            }
            // Stored with public ids; getDynamicOfferings translates them back into vendor ids.
            userData.offerings[reference] = PLYDynamicOffering(
                reference = reference,
                planId = basePlan,
                offerId = promoOffer?.publicId
            )
        }
        save()
        return true
    }

    suspend fun getDynamicOfferings(): List<PLYDynamicOffering> {
        if (!ensureConfigured())
            return emptyList()

        val basePlans = PortHolder.storageDependencies
            .planIdentifiers(false)
        return synchronized(userData) {
            userData.offerings
                .values
                .map {
                    // Plans and offers are matched by public id. When no plan matches, the plan id
                    // becomes empty and the offer id becomes null.
                    val basePlan = basePlans.firstOrNull { bp -> bp.publicId == it.planId }
                    val promoOffer = it.offerId?.let { offerId ->
                        basePlan?.offers?.firstOrNull { offer -> offer.publicId == offerId }
                    }
                    it.copy(
                        offerId = promoOffer?.vendorId,
                        planId = basePlan?.vendorId ?: "",
                        reference = it.reference
                    )
                }
        }
    }

    /**
     * Returns the stored entries with their public ids as a new list, without checking
     * configuration.
     */
    fun getInternalDynamicOfferings(): List<PLYDynamicOffering> {
        return synchronized(userData) {
            userData.offerings.values.toList()
        }
    }

    /**
     * Saves even when the reference was not present.
     */
    fun removeDynamicOffering(reference: String) {
        synchronized(userData) {
            userData.offerings.remove(reference)
        }
        save()
    }

    fun clearDynamicOfferings() {
        synchronized(userData) {
            userData.offerings.clear()
        }
        save()
    }
}
