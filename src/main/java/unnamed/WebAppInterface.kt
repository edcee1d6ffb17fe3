/*
 * Page calls leave the bridge thread by one of three paths: runCase posts a RunnableSwitch case,
 * runOnMain runs a block on the main thread, and scope.launch runs work on IO. Every result,
 * whichever path it took, ends in dispatchEvent. The host activity is mutable and is replaced by
 * rebindActivity. The Bluetooth scanner and magnetometer monitor are created on first use and
 * released by cleanup. Permission requests are split in two: one case asks, and a pending action
 * stored on WebViewFragment.customWebChromeClient runs a second case once the answer arrives.
 */
package unnamed

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.zaldeno.core.activity.MainActivity
import com.zaldeno.core.activity.ShowInformationFromUrlActivity
import java.io.File
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
// The bridge's own clearWebData() (the page's call) hides this extension's name.
import unnamed.clearWebData as clearWebViewData

/**
 * The JavaScript bridge of the web app, registered on its WebView as the object `BAS`
 * (WebViewFragment.preloadWebView). The page calls the @JavascriptInterface methods below; each
 * answer comes back as a JSON event passed to the page's `handleBasResponse(json)`:
 * `{"event":<operation>,"response":<value>}`, or `{"event":<operation>,"error":<message>}`.
 * Native events (startApp, closeApp, resumeApp, refresh, entitlementUpdate, notificationTapped,
 * deeplink, rewardUser, bluetoothDeviceFound, magneticFieldReading) use the same shape.
 *
 * The page's calls arrive on the bridge's own thread. Work that needs the main thread or a
 * coroutine is posted as a [RunnableSwitch]: its cases 0-3 launch the Primary*Job classes, the
 * other cases run the companion's main-thread actions listed there.
 */
class WebAppInterface(
    private var host: ActivityHost,
    val webView: WebView,
    val callback: Callback
) {

    interface Callback {
        fun onDomainChange()
        fun onPageLoaded()
    }

    /** The activity the bridge acts on (the one showing the WebView). */
    val context: Context
        get() = host

    /**
     * Used by runCase and runOnMain whenever they are called off the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Because of SupervisorJob, one failing launch cancels neither the scope nor the other
     * launches; Dispatchers.IO keeps network and file work off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val gson = Gson()

    /**
     * Both monitors are created on first use and set back to null by cleanup, so the next start
     * builds fresh ones.
     */
    private var bluetoothScanner: BluetoothScanner? = null
    private var magneticFieldMonitor: MagneticFieldMonitor? = null

    private val bluetoothScanHandler = object : BluetoothScanHandler {
        override fun onDeviceFound(rssi: Int, name: String, address: String) {
            // The payload is inserted as raw JSON, so the page receives an object, e.g.
            // {"event":"bluetoothDeviceFound","response":{"rssi":-60,"name":"Tag","address":"…"}}.
            sendEvent(
                "bluetoothDeviceFound",
                JSONObject().put("rssi", rssi).put("name", name).put("address", address).toString()
            )
        }
    }

    private val magneticFieldReceiver = object : MagneticFieldReceiver {
        override fun onReading(x: Float, y: Float, z: Float, norm: Float, accuracy: Int) {
            // One event is sent per sensor reading, at the SENSOR_DELAY_UI rate chosen in
            // startMagneticField.
            sendEvent(
                "magneticFieldReading",
                JSONObject().put("x", x).put("y", y).put("z", z).put("norm", norm)
                    .put("accuracy", accuracy).toString()
            )
        }
    }

    // -------------------------------------------------------------------------
    // Host link
    // -------------------------------------------------------------------------

    fun activityHost(): ActivityHost = host

    /** The WebView outlives its activity; a new activity takes over the bridge. */
    fun rebindActivity(host: ActivityHost) {
        // The identity check means a rebind to the same activity changes nothing and logs nothing.
        if (this.host === host) return
        AppLogger.log("[WebAppInterface] Rebinding to the current Activity")
        this.host = host
    }

    /** The fragment showing the WebView is gone: stop the scans and sensors it started. */
    fun cleanup() {
        bluetoothScanner?.stopScan()
        bluetoothScanner = null
        magneticFieldMonitor?.stopListening()
        magneticFieldMonitor = null
    }

    // -------------------------------------------------------------------------
    // Events to JS
    // -------------------------------------------------------------------------

    fun startApp() = runCase(9)

    fun onStartApp() = startApp()

    /**
     * These native events each post a RunnableSwitch case that sends the event with the literal
     * response true.
     */
    fun onCloseApp() = runCase(10)

    fun resumeApp() = runCase(11)

    fun sendRefreshSignal() = runCase(13)

    fun sendEntitlementUpdate() = runCase(19)

    fun sendNotificationTapEvent(identifier: String) {
        // JSONObject escapes the identifier, so quotes inside it cannot break the script.
        dispatchEvent(JSONObject().put("event", "notificationTapped").put("response", identifier).toString())
    }

    /** Sends `{"event":name,"response":jsonArg}`; [jsonArg] is already JSON (a quoted string, an object...). */
    fun sendEvent(name: String, jsonArg: String) {
        // Only the name is quoted; jsonArg is pasted in as is. sendEvent("rewardUser", "5") gives
        // {"event":"rewardUser","response":5}, while an unquoted word would produce invalid
        // script.
        dispatchEvent("{\"event\":${JSONObject.quote(name)},\"response\":$jsonArg}")
    }

    /** Hands [json] to the page's handleBasResponse, on the main thread. */
    fun dispatchEvent(json: String) {
        runOnMain {
            // evaluateJavascript has to run on the WebView's thread, hence runOnMain. The typeof
            // guard drops the event silently when the page has not defined handleBasResponse yet.
            webView.evaluateJavascript(
                "if (typeof handleBasResponse === 'function') { handleBasResponse($json); }",
                null
            )
        }
    }

    // -------------------------------------------------------------------------
    // Replies
    // -------------------------------------------------------------------------

    fun sendResponse(event: String, response: Boolean) {
        sendJson(JSONObject().put("event", event).put("response", response).toString())
    }

    fun notifyResult(event: String, response: Boolean) = sendResponse(event, response)

    fun sendError(event: String, message: String) {
        sendJson(JSONObject().put("event", event).put("error", message).toString())
    }

    fun reportError(event: String, message: String) = sendError(event, message)

    fun sendJson(json: String) {
        // Every reply is logged in full, payload included, before it reaches the page.
        AppLogger.log("[WebAppInterface] Reply: $json")
        dispatchEvent(json)
    }

    fun sendValue(event: String, value: String) {
        // The value arrives as a JSON string: "en" gives "response":"en".
        sendJson(JSONObject().put("event", event).put("response", value).toString())
    }

    /** Sends [resultJson] (JSON text) as the response of [event]. */
    fun sendResult(event: String, resultJson: String) {
        // Unlike sendValue, resultJson is inserted raw, so an object or array reaches the page
        // already parsed.
        sendJson("{\"event\":${JSONObject.quote(event)},\"response\":$resultJson}")
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    /** e.g. 512 gives "512 B", 1536 gives "1.5 KB", 5 242 880 gives "5.0 MB". */
    fun formatSize(bytes: Long): String {
        // Sizes below 1024 are shown as exact bytes with no decimal.
        if (bytes < 1024) return "$bytes B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = bytes / 1024.0
        var unit = 0
        // The loop stops at TB, so 2^50 bytes gives "1024.0 TB" rather than a larger unit.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // Locale.US keeps the decimal point as '.' even where the device locale uses ','.
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }

    /** Total size of the files under [dir]. */
    fun directorySize(dir: File): Long = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    /** A rewarded ad was watched (RewardedAdCallback). */
    fun rewardUser(amount: Int) {
        sendEvent("rewardUser", amount.toString())
    }

    /** Runs a [RunnableSwitch] case on the main thread: at once when already there, so events keep their order. */
    private fun runCase(caseId: Int) {
        val action = RunnableSwitch(this, caseId)
        // On the main thread the case runs inline, so an event sent there is dispatched before any
        // code that follows the call.
        if (Looper.myLooper() == Looper.getMainLooper()) action.run() else mainHandler.post(action)
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    /** Base64 data from the page; a data URL prefix ("data:...;base64,") is skipped. */
    private fun decodeData(data: String): ByteArray = Base64.decode(data.substringAfter("base64,"), Base64.DEFAULT)

    // -------------------------------------------------------------------------
    // Main-thread blocks
    // -------------------------------------------------------------------------

    /** No usage stats came back: the page hears false and the usage access settings open. */
    fun usageCheckBlock() {
        AppLogger.info("Usage access permission not granted, opening the settings")
        // The false reply goes out first; runCase(7) then opens the settings, which runs inline on
        // the main thread.
        sendResponse("requestUsageAccessPermission", false)
        runCase(7)
    }

    fun setPropertyBlock(name: String, value: String, firebaseAnalytics: FirebaseAnalytics) {
        firebaseAnalytics.setUserProperty(name, value)
        AppLogger.info("User property set: $name = $value")
        // The reply is always true once setUserProperty has returned.
        sendResponse("setUserProperty", true)
    }

    /**
     * Recording needs the microphone: with it, the start is logged (start_recording), marked in
     * RecordingState and the page hears true; without it, MainActivity's microphone launcher
     * asks, and the answer comes back here through the chrome client.
     */
    fun recordingBlock(firebaseAnalytics: FirebaseAnalytics, params: Bundle) {
        // The permission is checked against the current host activity.
        if (ContextCompat.checkSelfPermission(host, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            AppLogger.info("Triggering firebase analytics event: start_recording")
            firebaseAnalytics.logEvent("start_recording", params)
            // The page records from here on; MainActivity keeps it alive instead of a cold restart.
            RecordingState.setRecording(true)
            sendResponse("startRecording", true)
            return
        }
        val chromeClient = WebViewFragment.customWebChromeClient
        // Without the chrome client the permission answer would have nowhere to land, so the page
        // hears false at once.
        if (chromeClient == null) {
            sendResponse("startRecording", false)
            return
        }
        // The pending action (case 17) is stored before case 16 launches the request, so the
        // answer cannot arrive before the action exists.
        chromeClient.setPendingSpeechPermissionAction { runCase(17) }
        runCase(16)
    }

    // -------------------------------------------------------------------------
    // Operations the page calls
    // -------------------------------------------------------------------------

    @JavascriptInterface
    fun addAlarm(title: String, message: String, hour: Int, minute: Int, soundUri: String, label: String) {
        SetAlarmTask(this, title, message, hour, minute, soundUri, label).invoke()
    }

    @JavascriptInterface
    fun removeAlarm(identifier: String) {
        removeAlarmCoroutine(identifier)
    }

    @JavascriptInterface
    fun scheduleNotification(repeat: String, icon: String, identifier: String, title: String, message: String, timestamp: Long) {
        scheduleNotificationCoroutine(repeat, icon, identifier, title, message, timestamp)
    }

    /** [json] is a NotificationData object. */
    @JavascriptInterface
    fun showNotification(json: String) {
        // Malformed JSON produces an error reply, and no notification is shown.
        val data = try {
            gson.fromJson(json, NotificationData::class.java)
        } catch (e: Exception) {
            Log.e("BAS (ZaldeNo)", "showNotification: invalid notification data", e)
            sendError("showNotification", StringFormatter.format("Invalid notification data: ", e.message))
            return
        }
        showNotificationCoroutine(data)
    }

    @JavascriptInterface
    fun removeNotification(identifier: String) {
        removeNotificationCoroutine(identifier)
    }

    @JavascriptInterface
    fun requestUsageAccessPermission() = runCase(0)

    @JavascriptInterface
    fun getTopStorageApps() = runCase(1)

    @JavascriptInterface
    fun getCleanableData() = runCase(2)

    @JavascriptInterface
    fun setUserProperty(name: String, value: String) {
        // setUserPropertyCoroutine runs on the IO scope, not on the bridge thread.
        scope.launch { setUserPropertyCoroutine(name, value) }
    }

    @JavascriptInterface
    fun startRecording() = runCase(3)

    @JavascriptInterface
    fun startGame(game: String) {
        scope.launch { startGameCoroutine(game) }
    }

    @JavascriptInterface
    fun stopGame(game: String, uuid: String, score: Int) {
        scope.launch { stopGameCoroutine(game, uuid, score) }
    }

    @JavascriptInterface
    fun getMessages() = runCase(4)

    @JavascriptInterface
    fun markMessageAsRead(messageId: Int) {
        // A new MessageService is built per call, on the IO scope.
        scope.launch { MarkMessageAsReadWorker(MessageService(context), messageId, this@WebAppInterface).markAsRead() }
    }

    @JavascriptInterface
    fun searchScores(beatmapHash: String, mode: String, query: String) {
        scope.launch {
            // On success the result is serialized with Gson and sent as a raw JSON response; on
            // failure the message is sent with a prefix.
            ScoreSearchClient(context).searchScores(beatmapHash, mode, query).fold(
                onSuccess = { sendResult("searchScores", gson.toJson(it)) },
                onFailure = { sendError("searchScores", StringFormatter.format("Failed to search scores: ", it.message)) }
            )
        }
    }

    @JavascriptInterface
    fun updateNickname(nickname: String) {
        scope.launch {
            // runCatching around getOrThrow makes both a failed Result and a thrown exception land
            // in onFailure.
            runCatching { UserUpdateClient(context).submitUpdate(nickname).getOrThrow() }.fold(
                onSuccess = { sendResponse("updateNickname", true) },
                onFailure = { sendError("updateNickname", StringFormatter.format("Failed to update nickname: ", it.message)) }
            )
        }
    }

    /**
     * Case 27 loads the ad; RewardedAdCallback shows it once loaded.
     */
    @JavascriptInterface
    fun showRewardedAd() = runCase(27)

    @JavascriptInterface
    fun showBanner() = runCase(8)

    @JavascriptInterface
    fun showSmallBanner() = runCase(5)

    @JavascriptInterface
    fun hideBanner() = runCase(6)

    /** [color] is a hex colour such as "#1e1e2e" or "1e1e2e"; empty restores the app's default. */
    @JavascriptInterface
    fun setBackgroundColor(color: String) {
        // Iterating a copy lets a listener add or remove listeners during dispatch. This call
        // sends no reply to the page.
        runOnMain { WebViewFragment.onSetBackgroundColorListeners.toList().forEach { it(color) } }
    }

    @JavascriptInterface
    fun enterFullscreen() = runCase(15)

    @JavascriptInterface
    fun exitFullscreen() = runCase(21)

    /**
     * Case 20 ends in clearWebDataAndReply.
     */
    @JavascriptInterface
    fun clearWebData() = runCase(20)

    @JavascriptInterface
    fun startBluetoothScan() = runCase(22)

    @JavascriptInterface
    fun stopBluetoothScan() = runCase(26)

    @JavascriptInterface
    fun startMagneticFieldUpdates() = runCase(18)

    @JavascriptInterface
    fun stopMagneticFieldUpdates() = runCase(12)

    @JavascriptInterface
    fun shareFile(data: String, fileName: String, mimeType: String, title: String, subject: String, message: String) {
        // Decoding and writing happen on IO, and the share sheet opens on main. A failure to
        // decode or write is answered with an error.
        scope.launch {
            try {
                val uri = sharedFileUri(data, fileName)
                runOnMain {
                    AdManager2.shareFile(host, title, subject, message, uri, mimeType)
                    sendResponse("shareFile", true)
                }
            } catch (e: Exception) {
                Log.e("BAS (ZaldeNo)", "shareFile failed", e)
                sendError("shareFile", StringFormatter.format("Failed to share file: ", e.message))
            }
        }
    }

    @JavascriptInterface
    fun shareImage(data: String, fileName: String, title: String, subject: String, message: String) {
        scope.launch {
            try {
                val uri = sharedFileUri(data, fileName)
                runOnMain {
                    AdManager2.shareImage(host, title, subject, message, uri)
                    sendResponse("shareImage", true)
                }
            } catch (e: Exception) {
                Log.e("BAS (ZaldeNo)", "shareImage failed", e)
                sendError("shareImage", StringFormatter.format("Failed to share image: ", e.message))
            }
        }
    }

    /** Writes the page's data to cacheDir/shared/ (a FileProvider root) for another app to read. */
    private fun sharedFileUri(data: String, fileName: String): android.net.Uri {
        val dir = File(host.cacheDir, "shared").apply { mkdirs() }
        // Only the last path segment of fileName is used: "a/b/c.png" is written as shared/c.png.
        val file = File(dir, File(fileName).name)
        file.writeBytes(decodeData(data))
        // FileProvider throws IllegalArgumentException when the file is not under a configured
        // root or the authority is unknown; the caller's catch turns that into an error reply.
        return FileProvider.getUriForFile(host, "${host.packageName}.provider", file)
    }

    @JavascriptInterface
    fun saveFileToDevice(data: String, fileName: String, mimeType: String) {
        scope.launch {
            // Any exception, such as invalid Base64, becomes a plain false reply with no message.
            val saved = runCatching { AdManager2.saveFileToDevice(host, decodeData(data), fileName, mimeType) }.getOrDefault(false)
            sendResponse("saveFileToDevice", saved)
        }
    }

    @JavascriptInterface
    fun saveImageToGallery(data: String, fileName: String) {
        scope.launch {
            val saved = runCatching { AdManager2.saveImageToGallery(host, decodeData(data), fileName) }.getOrDefault(false)
            sendResponse("saveImageToGallery", saved)
        }
    }

    @JavascriptInterface
    fun saveVideoToGallery(data: String, fileName: String) {
        scope.launch {
            val saved = runCatching { AdManager2.saveVideoToGallery(host, decodeData(data), fileName) }.getOrDefault(false)
            sendResponse("saveVideoToGallery", saved)
        }
    }

    /**
     * Case 25 replies with the language as a JSON string.
     */
    @JavascriptInterface
    fun getAppLanguage() = runCase(25)

    @JavascriptInterface
    fun setAppLanguage(languageCode: String) {
        runOnMain {
            // The reply is always true once setAppLanguage has returned.
            AdManager2.setAppLanguage(host, languageCode)
            sendResponse("setAppLanguage", true)
        }
    }

    @JavascriptInterface
    fun requestPushPermission() = runCase(24)

    @JavascriptInterface
    fun requestActivityRecognitionPermission() = runCase(29)

    /** Adds a sticker pack to WhatsApp; MainActivity handles the answer (request 200). */
    @JavascriptInterface
    fun addStickerPack(identifier: String, authority: String, name: String) {
        runOnMain {
            // MainActivity receives the result of this intent under request code 200.
            val intent = Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK")
                .putExtra("sticker_pack_id", identifier)
                .putExtra("sticker_pack_authority", authority)
                .putExtra("sticker_pack_name", name)
            try {
                // This runs before leaving the app, as in openUsageAccessSettings.
                AdManager2.skipOnFocusPaywall(host)
                host.startActivityForResult(intent, 200)
                // true means only that the intent was started; whether the pack was added arrives
                // later through request 200.
                sendResponse("addStickerPack", true)
            } catch (e: ActivityNotFoundException) {
                // When no app handles the action, the user sees a toast and the page gets an
                // error.
                ToastHelper.show(host, host.getString(R.string.failed_to_add_sticker_pack), Toast.LENGTH_SHORT)
                sendError("addStickerPack", StringFormatter.format("Failed to add sticker pack: ", e.message))
            }
        }
    }

    /** Opens the info page; empty arguments fall back to its defaults (privacy page, app language). */
    @JavascriptInterface
    fun showInformationFromUrl(title: String, url: String, language: String) {
        runOnMain {
            val intent = Intent(host, ShowInformationFromUrlActivity::class.java)
            // Only non-empty arguments become extras, so the activity's defaults apply to the
            // rest.
            if (title.isNotEmpty()) intent.putExtra("title", title)
            if (url.isNotEmpty()) intent.putExtra("url", url)
            if (language.isNotEmpty()) intent.putExtra("language", language)
            host.startActivity(intent)
            sendResponse("showInformationFromUrl", true)
        }
    }

    @JavascriptInterface
    fun showPremiumPaywall() = runCase(14)

    /**
     * Case 23 replies with AdManager2.isEntitled for the current host.
     */
    @JavascriptInterface
    fun isEntitled() = runCase(23)

    // -------------------------------------------------------------------------
    // Posted actions (RunnableSwitch cases)
    // -------------------------------------------------------------------------

    private fun fetchMessages() {
        scope.launch {
            // This runs on the IO scope; the messages are sent as a raw JSON response.
            runCatching { ScoreApiClient(context).fetchResult().getOrThrow() }.fold(
                onSuccess = { sendResult("getMessages", gson.toJson(it)) },
                onFailure = { sendError("getMessages", StringFormatter.format("Failed to get messages: ", it.message)) }
            )
        }
    }

    private fun loadRewardedAd() {
        val adId = ManifestMetadata.readString(host, "com.zaldeno.core.ADMOB_REWARDED_ID")
        // With ads disabled or no rewarded unit id in the manifest, the page gets an error and
        // nothing loads.
        if (ManifestMetadata.isAdsDisabled(host) || adId.isNullOrEmpty()) {
            sendError("showRewardedAd", "Rewarded ads are not available")
            return
        }
        // The ad shows as soon as it has loaded (RewardedAdCallback.onAdLoaded).
        AdManager2.getOrCreateRewardedAd(host, adId).load(RewardedAdCallback(this))
    }

    private fun showBannerOfType(type: String) {
        // The flag and type are set before the listeners run, so the listeners can read them.
        WebViewFragment.showBanner = true
        WebViewFragment.lastRequestedBannerType = type
        // "small" goes to the small-banner listeners; any other type goes to the medium ones.
        val listeners = if (type == "small") WebViewFragment.onSmallBannerShowListeners else WebViewFragment.onBannerShowListeners
        listeners.toList().forEach { it() }
    }

    private fun hideBanners() {
        WebViewFragment.showBanner = false
        WebViewFragment.onBannerHideListeners.toList().forEach { it() }
    }

    private fun clearWebDataAndReply() {
        // The alias calls the imported extension. Inside this class the bare name clearWebData
        // would resolve to the bridge's own member and post case 20 again.
        clearWebViewData()
        sendResponse("clearWebData", true)
    }

    private fun openUsageAccessSettings() {
        AdManager2.skipOnFocusPaywall(host)
        // A missing settings screen is only logged; the page already heard false from
        // usageCheckBlock.
        try {
            host.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        } catch (e: ActivityNotFoundException) {
            Log.e("BAS (ZaldeNo)", "No usage access settings screen", e)
        }
    }

    /**
     * The scanner is built with the host current at first use and kept until cleanup.
     */
    private fun scanner(): BluetoothScanner =
        bluetoothScanner ?: BluetoothScanner(host).also { bluetoothScanner = it }

    /** Asks for the scan permissions first (request 2004); the chrome client resumes the scan. */
    private fun requestBluetoothScan() {
        val scanner = scanner()
        if (scanner.hasPermissions()) {
            startBluetoothScanNow()
            return
        }
        val chromeClient = WebViewFragment.customWebChromeClient
        // Without the chrome client nothing could resume the scan after the answer, so an error is
        // sent instead.
        if (chromeClient == null) {
            sendError("startBluetoothScan", "Bluetooth scan permission not granted")
            return
        }
        // The answer to request 2004 runs case 28, which calls startBluetoothScanNow.
        chromeClient.setPendingBluetoothPermissionAction { runCase(28) }
        ActivityCompat.requestPermissions(host, scanner.getRequiredPermissions(), 2004)
    }

    private fun startBluetoothScanNow() {
        scanner().startScan(bluetoothScanHandler).fold(
            onSuccess = { sendResponse("startBluetoothScan", true) },
            onFailure = { sendError("startBluetoothScan", StringFormatter.format("Failed to start Bluetooth scan: ", it.message)) }
        )
    }

    /**
     * With no scanner created yet this is a success, so stopping a scan that never started replies
     * true.
     */
    private fun stopBluetoothScanNow() {
        (bluetoothScanner?.stopScan() ?: Result.success(Unit)).fold(
            onSuccess = { sendResponse("stopBluetoothScan", true) },
            onFailure = { sendError("stopBluetoothScan", StringFormatter.format("Failed to stop Bluetooth scan: ", it.message)) }
        )
    }

    private fun startMagneticField() {
        // The monitor is created on first use, like the scanner.
        val monitor = magneticFieldMonitor ?: MagneticFieldMonitor(host).also { magneticFieldMonitor = it }
        monitor.startListening(magneticFieldReceiver, SensorManager.SENSOR_DELAY_UI).fold(
            onSuccess = { sendResponse("startMagneticFieldUpdates", true) },
            onFailure = { sendError("startMagneticFieldUpdates", StringFormatter.format("Failed to start magnetic field updates: ", it.message)) }
        )
    }

    /**
     * A monitor that was never created counts as stopped and replies true.
     */
    private fun stopMagneticField() {
        (magneticFieldMonitor?.stopListening() ?: Result.success(Unit)).fold(
            onSuccess = { sendResponse("stopMagneticFieldUpdates", true) },
            onFailure = { sendError("stopMagneticFieldUpdates", StringFormatter.format("Failed to stop magnetic field updates: ", it.message)) }
        )
    }

    /** Push permission (request 1023, answered in MainActivity); the page hears the current state. */
    private fun requestPushPermissionNow() {
        if (AdManager2.hasNotificationPermission(host)) {
            sendResponse("requestPushPermission", true)
            return
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33; below that, nothing is
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(host, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1023)
        }
        // false is sent right away, before the user answers; the page must call again to learn the
        // new state.
        sendResponse("requestPushPermission", false)
    }

    /** Asks for the microphone with MainActivity's launcher (its answer reaches the chrome client). */
    private fun requestMicrophone() {
        // Only MainActivity has the launcher; with any other host the page hears false.
        val launcher = (host as? MainActivity)?.audioPermissionLauncher
        if (launcher == null) {
            sendResponse("startRecording", false)
            return
        }
        launcher.launch(Manifest.permission.RECORD_AUDIO)
    }

    private fun onMicrophoneAnswered() {
        // Once granted, recordingBlock runs again and now takes its granted branch, logging
        // start_recording with an empty Bundle.
        if (ContextCompat.checkSelfPermission(host, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            recordingBlock(FirebaseAnalytics.getInstance(host), Bundle())
        } else {
            sendResponse("startRecording", false)
        }
    }

    private fun requestActivityRecognition() {
        AdManager2.requestActivityRecognitionPermission(host)
        // The reply carries the permission state at call time, read before the user has answered.
        sendResponse("requestActivityRecognitionPermission", AdManager2.hasActivityRecognitionPermission(host))
    }

    // Coroutine jobs RunnableSwitch cases 0-3 launch. The second constructor argument is the
    // completion slot of the call RunnableSwitch makes; launch supplies the real one.

    /** Case 0 (IO): requestUsageAccessPermission. */
    class PrimaryAvrJob(private val target: WebAppInterface, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = target.requestUsageAccessCoroutine()
    }

    /** Case 1 (IO): getTopStorageApps. */
    class PrimarySccrJob(private val target: WebAppInterface, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
        /**
         * A new fetcher is built for each call; when no usage stats come back it posts
         * StorageStatsCoroutine.
         */
        override suspend fun invoke(scope: CoroutineScope) = StorageAppsFetcher(target).fetch()
    }

    /** Case 2 (IO): getCleanableData. */
    class PrimaryAcbJob(private val target: WebAppInterface, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
        /**
         * A new analyzer is built for each call.
         */
        override suspend fun invoke(scope: CoroutineScope) = CleanableDataAnalyzer(target).analyze()
    }

    /** Case 3 (main): startRecording. */
    class PrimaryAdsZeroJob(private val target: WebAppInterface, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = target.startRecordingCoroutine()
    }

    companion object {
        @JvmStatic
        fun hostOf(webAppInterface: WebAppInterface): ActivityHost = webAppInterface.activityHost()

        @JvmStatic
        fun reportResult(webAppInterface: WebAppInterface, event: String, response: Boolean) {
            webAppInterface.sendResponse(event, response)
        }

        // RunnableSwitch cases 4-29, run on the main thread. The names are RunnableSwitch's; each
        // comment names the call that runs the case.

        /** 4: getMessages. */
        @JvmStatic
        fun runQueuedTask(target: WebAppInterface) = target.fetchMessages()

        /** 5: showSmallBanner. */
        @JvmStatic
        fun secondaryAdsOne(target: WebAppInterface) = target.showBannerOfType("small")

        /** 6: hideBanner. */
        @JvmStatic
        fun secondaryAdsZero(target: WebAppInterface) = target.hideBanners()

        /** 7: usageCheckBlock, after its reply. */
        @JvmStatic
        fun secondaryAvr(target: WebAppInterface) = target.openUsageAccessSettings()

        /** 8: showBanner (the medium banner). */
        @JvmStatic
        fun primaryAdsOne(target: WebAppInterface) = target.showBannerOfType("medium")

        /** 9: startApp. */
        @JvmStatic
        fun initAppLock(target: WebAppInterface) = target.sendEvent("startApp", "true")

        /** 10: onCloseApp. */
        @JvmStatic
        fun appLockAcd(target: WebAppInterface) = target.sendEvent("closeApp", "true")

        /** 11: resumeApp. */
        @JvmStatic
        fun loadApp(target: WebAppInterface) = target.sendEvent("resumeApp", "true")

        /** 12: stopMagneticFieldUpdates. */
        @JvmStatic
        fun disableTracking(target: WebAppInterface) = target.stopMagneticField()

        /** 13: sendRefreshSignal. */
        @JvmStatic
        fun updateData(target: WebAppInterface) = target.sendEvent("refresh", "true")

        /** 14: showPremiumPaywall. */
        @JvmStatic
        fun loadSingleApp(target: WebAppInterface) = PaywallManager.presentPaywall(target.host, "premium_button")

        /** 15: enterFullscreen. */
        @JvmStatic
        fun showCountdown(target: WebAppInterface) {
            // A copy is iterated so listeners may change the list while it is being dispatched.
            WebViewFragment.onEnterFullscreenListeners.toList().forEach { it() }
        }

        /** 16: recordingBlock without the microphone permission. */
        @JvmStatic
        fun primaryMicR(target: WebAppInterface) = target.requestMicrophone()

        /** 17: the microphone permission was answered (WebAppChromeClient.handleAudioPermissionResult). */
        @JvmStatic
        fun secondaryMicR(target: WebAppInterface) = target.onMicrophoneAnswered()

        /** 18: startMagneticFieldUpdates. */
        @JvmStatic
        fun secondarySccr(target: WebAppInterface) = target.startMagneticField()

        /** 19: sendEntitlementUpdate. */
        @JvmStatic
        fun updateDataStatus(target: WebAppInterface) = target.sendEvent("entitlementUpdate", "true")

        /** 20: clearWebData. */
        @JvmStatic
        fun secondaryAcb(target: WebAppInterface) = target.clearWebDataAndReply()

        /** 21: exitFullscreen. */
        @JvmStatic
        fun blurAppGrid(target: WebAppInterface) {
            WebViewFragment.onExitFullscreenListeners.toList().forEach { it() }
        }

        /** 22: startBluetoothScan. */
        @JvmStatic
        fun secondaryAdsP(target: WebAppInterface) = target.requestBluetoothScan()

        /** 23: isEntitled. */
        @JvmStatic
        fun dataAcp(target: WebAppInterface) = target.sendResponse("isEntitled", AdManager2.isEntitled(target.host))

        /** 24: requestPushPermission. */
        @JvmStatic
        fun primaryNtv(target: WebAppInterface) = target.requestPushPermissionNow()

        /** 25: getAppLanguage. */
        @JvmStatic
        fun exportTimeline(target: WebAppInterface) = target.sendValue("getAppLanguage", AdManager2.getAppLanguage(target.host))

        /** 26: stopBluetoothScan. */
        @JvmStatic
        fun tertiaryAdsP(target: WebAppInterface) = target.stopBluetoothScanNow()

        /** 27: showRewardedAd. */
        @JvmStatic
        fun primaryAdsP(target: WebAppInterface) = target.loadRewardedAd()

        /** 28: the Bluetooth permissions were answered (request 2004). */
        @JvmStatic
        fun initLinkedAdSlider(target: WebAppInterface) = target.startBluetoothScanNow()

        /** 29 (RunnableSwitch's default): requestActivityRecognitionPermission. */
        @JvmStatic
        fun initProUserAdSlider(target: WebAppInterface) = target.requestActivityRecognition()
    }
}
