/*
 * Stores one value of type T as JSON in a file inside a "fenteno" folder under the app files
 * directory. load reads and decodes the file on the IO dispatcher. It returns null for a missing
 * or blank file, and for any failure. save encodes a snapshot in a coroutine on the given scope,
 * first cancelling the previous save and holding writeLock while it writes. Both ensureFileExists
 * and load(createIfMissing) use createFileIfMissing to make the folder and an empty file, and
 * errors are logged through PortHolder.loggerPort instead of being thrown.
 */
package io.fenteno.storage.internal

import io.fenteno.ext.LogLevel
import io.fenteno.internal.contracts.PortHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToStream
import java.io.File

internal class JsonFileStorage<T>(
    internal val fileName: String,
    internal val json: Json,
    internal val serializer: KSerializer<T>,
    private val scope: CoroutineScope,
) {
    private var saveJob: Job? = null
    internal val writeLock = Any()

    /**
     * Resolved once, on first access. If safeContext is null, the parent is null and File treats
     * "fenteno" as a path relative to the working directory.
     */
    private val folder: File by lazy {
        File(
            PortHolder.storageDependencies.safeContext?.filesDir,
            "fenteno",
        )
    }

    internal val file: File
        get() = File(folder, fileName)

    internal fun hasFile(): Boolean {
        // list() returns null when the folder is missing or is not a directory, and that counts as
        // no file.
        val fileList = folder.list()
        return fileList != null && fileList.contains(fileName)
    }

    internal fun createFileIfMissing() {
        if (!folder.exists()) folder.mkdirs()
        if (!hasFile()) file.createNewFile()
    }

    fun ensureFileExists() {
        scope.launch(Dispatchers.IO) {
            // Skip until the storage dependencies are initialized.
            if (!PortHolder.storageDependencies.isInitialized()) return@launch
            runCatching { createFileIfMissing() }
                .onFailure { e ->
                    PortHolder.loggerPort.log(
                        e.message ?: "Creating $fileName failed",
                        e,
                        LogLevel.INFO,
                    )
                }
        }
    }

    suspend fun load(createIfMissing: Boolean = false): T? = withContext(Dispatchers.IO) {
        try {
            if (createIfMissing) createFileIfMissing()
            if (!hasFile()) return@withContext null

            file.inputStream().bufferedReader().use {
                val text = it.readText()
                // An empty or whitespace-only file, such as one just made by createFileIfMissing,
                // gives null instead of a decode error.
                text.takeIf { t -> t.isNotBlank() }?.let { t ->
                    json.decodeFromString(serializer, t)
                }
            }
        } catch (e: Throwable) {
            PortHolder.loggerPort.internalLog(
                e.message ?: "Read $fileName failed",
                e,
                LogLevel.INFO,
            )
            null
        }
    }

    /**
     * Serialize [content] and write it to [file] on [Dispatchers.IO].
     *
     * A previously started save is cancelled first. Writes are serialized by [writeLock].
     *
     * @param awaitReady Suspending barrier awaited inside the coroutine before opening the
     *   file. Pass null to disable barrier waiting.
     * @param content Snapshot supplier. Invoked on [Dispatchers.IO] after [awaitReady].
     * @return the [Job] that will run the write.
     */
    fun save(awaitReady: (suspend () -> Unit)? = null, content: () -> T): Job {
        // Only the last tracked job is cancelled. Cancellation is cooperative, so a write that is
        // already inside the lock runs to completion.
        saveJob?.cancel()
        val newJob = scope.launch(Dispatchers.IO) {
            if (awaitReady != null) awaitReady()
            // Drops this save if a newer save cancelled it while it waited on awaitReady.
            if (!isActive) return@launch
            runCatching {
                synchronized(writeLock) {
                    // outputStream truncates the file, so the new encoding fully replaces the old
                    // content. content() is taken under the lock.
                    file.outputStream().use { output ->
                        json.encodeToStream(serializer, content(), output)
                    }
                }
            }.onFailure { e ->
                PortHolder.loggerPort.internalLog(e.message ?: "Saving $fileName failed", e, LogLevel.ERROR)
            }
        }
        saveJob = newJob
        return newJob
    }
}
