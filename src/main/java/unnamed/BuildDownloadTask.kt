/*
 * Work runs in this order: clear the staging folder, stream the response through a byte counter
 * into the unzipper, check the result, then swap it in. The transfer runs on the IO dispatcher;
 * progress is posted to the main looper. The flag and the live call are the only state shared with
 * [cancel], which may be called from another thread.
 */
package unnamed

import android.content.Context
import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Request

/**
 * Downloads the web app's offline build, a zip from the backend (`<BASE_URL>/build/offline.zip`),
 * and unpacks it into `files/offline_build/`, from where the WebView serves it as
 * `https://bas.offline/`. The old build is replaced only once the new one is complete and holds an
 * `index.html`; then `build_available` is set. The listener hears the progress in percent on the
 * main thread. [cancel] stops the transfer; [run] then throws.
 */
class BuildDownloadTask(private val context: Context) {

    /**
     * Called on the main thread with a percent from 0 to 100; a later set replaces the earlier
     * listener.
     */
    private var listener: ((Int) -> Unit)? = null
    @Volatile private var call: Call? = null
    @Volatile private var cancelled = false

    fun setProgressListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun cancel() {
        // The flag is set first, so a cancel that comes before the call exists is still caught in
        // [run].
        cancelled = true
        call?.cancel()
    }

    suspend fun run() {
        // Leftovers of an earlier, unfinished download are wiped, so they can never mix into this
        // build.
        val url = ManifestMetadata.baseUrl(context) + BUILD_PATH
        AppLogger.log("[BuildDownloadTask] Downloading the offline build from $url")
        val target = File(context.filesDir, OFFLINE_DIR)
        val staging = File(context.filesDir, "$OFFLINE_DIR.download")
        withContext(Dispatchers.IO) {
            staging.deleteRecursively()
            staging.mkdirs()
            val request = Request.Builder().url(url).build()
            val newCall = HttpClientProvider.client().newCall(request)
            call = newCall
            // This covers a [cancel] that ran after the flag check but before [call] was assigned,
            // when `call?.cancel()` found nothing to stop.
            if (cancelled) newCall.cancel()
            newCall.execute().use { response ->
                if (!response.isSuccessful) throw IOException("Offline build download failed: HTTP ${response.code}")
                val body = response.body
                val total = body.contentLength()
                // Long arithmetic keeps the product from overflowing. Example: 500,000 of
                // 2,000,000 bytes read gives 25. An unknown length (-1) reports nothing until the
                // final 100.
                val counted = CountingStream(body.byteStream()) { read ->
                    if (total > 0) report((read * 100 / total).toInt())
                }
                ZipInputStream(counted).use { zip -> unzip(zip, staging) }
            }
            // This catches a cancel that came after the stream had already ended.
            if (cancelled) throw IOException("Offline build download cancelled")
            if (!File(staging, "index.html").isFile) throw IOException("Offline build has no index.html")
            // The old build is removed first so the staging folder can take its name.
            target.deleteRecursively()
            if (!staging.renameTo(target)) throw IOException("Could not move the offline build into place")
        }
        NotificationCleaner.putBoolean("build_available", true)
        report(100)
        AppLogger.log("[BuildDownloadTask] Offline build ready in ${target.path}")
    }

    private fun unzip(zip: ZipInputStream, into: File) {
        // The trailing separator stops a sibling such as "offline_build.download2" from passing
        // the prefix test.
        val root = into.canonicalPath + File.separator
        while (true) {
            val entry = zip.nextEntry ?: break
            val file = File(into, entry.name)
            // An entry may not leave the build folder (e.g. "../x").
            if (!file.canonicalPath.startsWith(root)) throw IOException("Bad entry in offline build: ${entry.name}")
            if (entry.isDirectory) {
                file.mkdirs()
            } else {
                file.parentFile?.mkdirs()
                file.outputStream().use { zip.copyTo(it) }
            }
        }
    }

    /**
     * Many reads within the same percent post only one update.
     */
    private var lastReported = -1

    private fun report(percent: Int) {
        if (percent == lastReported) return
        lastReported = percent
        val l = listener ?: return
        android.os.Handler(android.os.Looper.getMainLooper()).post { l(percent) }
    }

    private class CountingStream(
        private val source: java.io.InputStream,
        private val onRead: (Long) -> Unit,
    ) : java.io.FilterInputStream(source) {
        private var count = 0L

        override fun read(): Int {
            val b = super.read()
            if (b >= 0) onRead(++count)
            return b
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            val n = super.read(buffer, offset, length)
            if (n > 0) {
                count += n
                onRead(count)
            }
            return n
        }
    }

    companion object {
        private const val BUILD_PATH = "/build/offline.zip"
        private const val OFFLINE_DIR = "offline_build"
    }
}
