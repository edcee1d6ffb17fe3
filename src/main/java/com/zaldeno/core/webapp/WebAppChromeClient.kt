/*
 * Bridges a WebView's page requests to Android. Camera, microphone and geolocation requests from
 * web content become runtime permission requests with fixed request codes, and the host forwards
 * the answers to onRequestPermissionsResult. A file input is held in the single filePathCallback
 * slot while a dialog picks photo, video, library or PDF. The choice goes to the in-app camera
 * dialog, the system camera or a picker launched through MainActivity's launchers, with a guard
 * service and a renderer priority boost running until handleActivityResult delivers the Uris.
 * Images are processed off the UI thread. rebindActivity and abandonPendingChooser drop state that
 * can no longer be answered.
 */
package com.zaldeno.core.webapp

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Message
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import com.zaldeno.core.activity.MainActivity

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import unnamed.ActivityHost
import unnamed.AdManager2
import unnamed.AppLogger
import unnamed.CrashlyticsLogger
import unnamed.ImageProcessor
import unnamed.ManifestMetadata
import unnamed.PopupWebViewClient
import unnamed.R
import unnamed.RendererPriority
import unnamed.ToastHelper
import unnamed.WebViewConfigurator
import unnamed.launchSafely

/**
 * Custom WebChromeClient that handles:
 *   • console-message logging
 *   • web content permission requests (camera, microphone, geolocation)
 *   • popup windows
 *   • camera capture (photo & video) and library/document pickers for <input type="file">
 */
class WebAppChromeClient(
    private var activity: Activity,
    private val webView: WebView
) : WebChromeClient() {

    /**
     * Created on first use by lazy, which is synchronized by default. The first use is usually on
     * the background thread started for a JS error report.
     */
    val crashlytics: CrashlyticsLogger by lazy { CrashlyticsLogger.getInstance() }

    /**
     * The one outstanding file chooser. While it is non-null, onShowFileChooser turns new requests
     * away. Most paths end by passing a value or null to it and setting it back to null, so the
     * page's file input can be used again.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Set just before the system camera intent is launched. The "camera" branch of
     * handleActivityResult reads it and clears it afterwards.
     */
    private var cameraPhotoUri: Uri? = null
    /**
     * Set before a video capture launch. When both camera Uris are set, handleActivityResult
     * returns this one.
     */
    private var cameraVideoUri: Uri? = null
    /**
     * The step to resume once the 2001 permission request is granted. It is set by
     * chooseCameraOption, the legacy library path and setPendingAction, and cleared on grant,
     * denial or a cancelled explanation dialog.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Run once and cleared when the 1028 result or handleAudioPermissionResult arrives, whatever
     * the answer.
     */
    private var pendingSpeechPermissionAction: (() -> Unit)? = null
    /**
     * Run once and cleared when the 2003 permission result arrives.
     */
    private var pendingLocationPermissionAction: (() -> Unit)? = null
    /**
     * Run once and cleared when the 2004 permission result arrives.
     */
    private var pendingBluetoothPermissionAction: (() -> Unit)? = null
    /**
     * The web camera or microphone request waiting for the 1024 result. Only one is kept, so a
     * second request made before that result replaces it.
     */
    private var pendingWebPermissionRequest: PermissionRequest? = null
    /**
     * Tells a dismissal that follows a button or list choice apart from a plain cancel such as
     * back or an outside tap. It is reset to false before each such dialog is shown.
     */
    private var userMadeDialogSelection = false

    // Geo location handling
    private var pendingGeolocationOrigin: String? = null
    /**
     * Set together with pendingGeolocationOrigin when location permission has to be requested. The
     * 2002 branch answers it on the UI thread and clears both.
     */
    private var pendingGeolocationCallback: GeolocationPermissions.Callback? = null

    /**
     * True while the in-app camera dialog is showing for a pending file chooser.
     */
    private var inAppCameraPending = false

    /**
     * The equality check makes rebinding to the same instance a no-op, so that case keeps its
     * pending state. Any other instance replaces the stored activity before stale state is
     * dropped.
     */
    fun rebindActivity(activity: ActivityHost) {
        if (this.activity == activity) return

        AppLogger.log("[CustomWebChromeClient] Rebinding to the current Activity")
        this.activity = activity

        // The in-app camera dialog went away with the old Activity, so its
        // result can never arrive: drop the pending file chooser.
        if (inAppCameraPending) {
            Log.w(
                "WSK (WebShellKit)",
                "[CustomWebChromeClient] In-app camera lost to Activity recreation — clearing pending file chooser"
            )
            // The flag is cleared first, and cancelChooser then sends null so the page is not left
            // waiting. The WebView is reset after that.
            inAppCameraPending = false
            cancelFileChooser()
            WebViewConfigurator.resetWebView(webView)
        }

        // Pending actions were captured against the previous Activity
        // instance; invoking them would drive a destroyed Activity.
        if (pendingAction != null
            || pendingSpeechPermissionAction != null
            || pendingLocationPermissionAction != null
            || pendingBluetoothPermissionAction != null
        ) {
            Log.w(
                "WSK (WebShellKit)",
                "[CustomWebChromeClient] Dropping pending actions captured against the destroyed Activity"
            )
            // Only these four action slots are cleared here. pendingWebPermissionRequest and the
            // geolocation callback stay as they are.
            pendingAction = null
            pendingSpeechPermissionAction = null
            pendingLocationPermissionAction = null
            pendingBluetoothPermissionAction = null
        }
    }

    /**
     * A pending file chooser outliving its renderer process can never be delivered,
     * so the kept callback, the camera Uris and the pending action are released here.
     */
    fun abandonPendingChooser() {
        // Returns early when nothing is pending, so the warning is only logged when state is
        // actually dropped. Unlike cancelFileChooser, the callback is released without
        // onReceiveValue. inAppCameraPending is left unchanged.
        if (filePathCallback == null && cameraPhotoUri == null &&
            cameraVideoUri == null && pendingAction == null
        ) return
        Log.w(
            "WSK (WebShellKit)",
            "Abandoning pending file chooser (renderer process gone) — its result can no longer be delivered"
        )
        filePathCallback = null
        cameraPhotoUri = null
        cameraVideoUri = null
        pendingAction = null
    }

    /**
     * Used by launchCameraCapture when the in-app camera dialog cannot be shown, before it falls
     * back to the system camera.
     */
    fun resetWebViewState() {
        WebViewConfigurator.resetWebView(webView)
    }

    // -------------------------------------------------------------------------
    // Permission handling
    // -------------------------------------------------------------------------

    /**
     * Handles camera and microphone permission requests from web content.
     * Requests the matching Android permissions first when they are missing.
     */
    override fun onPermissionRequest(request: PermissionRequest?) {
        AppLogger.log("onPermissionRequest called with resources: ${request?.resources?.joinToString()}")

        request?.let { permissionRequest ->
            val resources = permissionRequest.resources ?: return
            val permissionsToRequest = mutableListOf<String>()

            // Check for video capture permissions
            if (resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                AppLogger.log("Video capture permission requested")
                val androidPermission = Manifest.permission.CAMERA
                if (ContextCompat.checkSelfPermission(activity, androidPermission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(androidPermission)
                }
            }

            // Check for audio capture permissions
            if (resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                AppLogger.log("Audio capture permission requested")
                val androidPermission = Manifest.permission.RECORD_AUDIO
                if (ContextCompat.checkSelfPermission(activity, androidPermission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(androidPermission)
                }
            }

            // If we need to request Android-level permissions first
            if (permissionsToRequest.isNotEmpty()) {
                AppLogger.log("Requesting Android permissions: ${permissionsToRequest.joinToString()}")

                // Store the request and request Android permissions
                pendingWebPermissionRequest = permissionRequest
                // The code 1024 routes the answer to the matching branch of
                // onRequestPermissionsResult. The host Activity has to forward its results there.
                ActivityCompat.requestPermissions(activity, permissionsToRequest.toTypedArray(), 1024)
                return
            }

            // All Android permissions are granted, grant WebView permissions immediately
            AppLogger.log("All required Android permissions already granted, granting WebView permissions")
            // The whole resources array is granted. Any resource other than video or audio capture
            // is passed through without an Android permission check.
            permissionRequest.grant(permissionRequest.resources)
        }
    }

    /**
     * Handles geolocation permission requests from web content.
     * Requests Android location permissions if not granted, then grants/denies geolocation.
     */
    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        AppLogger.log("onGeolocationPermissionsShowPrompt called for origin: $origin")

        val locationPermission = Manifest.permission.ACCESS_FINE_LOCATION
        // Only ACCESS_FINE_LOCATION is checked here, although both fine and coarse location are
        // requested below.
        if (ContextCompat.checkSelfPermission(activity, locationPermission) == PackageManager.PERMISSION_GRANTED) {
            // Permission already granted, allow geolocation
            AppLogger.log("Location permission already granted, invoking callback")
            // The arguments are origin, allow and retain. Passing false for retain means the
            // WebView does not remember the decision, so the page's next request prompts again.
            callback?.invoke(origin, true, false)
        } else {
            // Request location permissions
            AppLogger.log("Location permission not granted, requesting permissions")
            val permissionsToRequest = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            // The 2002 branch counts the request as granted only when every requested permission,
            // fine and coarse, is granted.
            ActivityCompat.requestPermissions(activity, permissionsToRequest, 2002)

            // Stored after the request is made. The result comes back later through
            // onRequestPermissionsResult, so it cannot arrive before these assignments.
            pendingGeolocationCallback = callback
            pendingGeolocationOrigin = origin
        }
    }

    /**
     * Handles the runtime-permission results of the requests made by this client:
     * 1024 web camera/microphone, 1028 speech, 2001 file chooser, 2002 geolocation,
     * 2003 location action, 2004 bluetooth action.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Codes not listed here are ignored. Each branch clears its stored request or action
        // before acting on it, so each is answered at most once.
        when (requestCode) {
            1024 -> {
                // An empty grantResults array, as for an interrupted request, counts as a denial.
                val granted = grantResults.isNotEmpty() &&
                    grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                val request = pendingWebPermissionRequest
                pendingWebPermissionRequest = null
                if (!granted) {
                    AppLogger.log("Record audio permissions denied - denying WebView permissions")
                    request?.deny()
                    // After a denial, a false rationale is read as permanent denial. The first
                    // such permission shows the settings toast, opens app settings and returns. If
                    // no permission matches, the plain missing-permissions toast is shown instead.
                    for (permission in permissions) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.permission_required_open_settings),
                                Toast.LENGTH_LONG
                            ).show()
                            openAppSettings()
                            return
                        }
                    }
                    Toast.makeText(activity, activity.getString(R.string.missing_permissions), Toast.LENGTH_LONG).show()
                    return
                }
                AppLogger.log("Record audio permissions granted successfully - granting WebView permissions")
                // Grants the full resource list of the stored request, not only the resources that
                // needed an Android permission.
                request?.grant(request.resources)
            }
            1028 -> {
                // The action runs whether or not the permission was granted, so it has to check
                // the permission itself.
                val action = pendingSpeechPermissionAction
                pendingSpeechPermissionAction = null
                action?.invoke()
            }
            // Code 2001 is shared by the camera permission request and the legacy
            // READ_EXTERNAL_STORAGE request, and pendingAction holds whichever step was waiting.
            2001 -> {
                val granted = grantResults.isNotEmpty() &&
                    grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                if (granted) {
                    AppLogger.log("File choosing permissions granted successfully.")
                    if (pendingAction != null) {
                        AppLogger.log("Invoke the pending action!")
                        // The stored step runs first, and then the slot is cleared.
                        pendingAction?.invoke()
                        pendingAction = null
                    }
                    return
                }
                AppLogger.log("File choosing permissions where denied.")
                // True when any requested permission has no rationale to show after the denial.
                val permanentlyDenied = permissions.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                if (permanentlyDenied) {
                    AppLogger.log("File choosing permissions where permanently denied. Show message and stop file dialog action.")
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.permission_required_open_settings),
                        Toast.LENGTH_LONG
                    ).show()
                    openAppSettings()
                } else {
                    AppLogger.log("File choosing permissions where denied but not permanently. Show message and stop file dialog action.")
                    Toast.makeText(activity, activity.getString(R.string.missing_permissions), Toast.LENGTH_LONG).show()
                }
                // Sending null lets the page use its file input again. The pending step is then
                // dropped.
                cancelFileChooser()
                pendingAction = null
            }
            2002 -> {
                val granted = grantResults.isNotEmpty() &&
                    grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                AppLogger.log("Geo location permission granted: $granted")
                AppLogger.log("Invoking geolocation callback for origin: $pendingGeolocationOrigin")
                // The lambda reads the stored origin and callback when it runs on the UI thread,
                // then clears them. A prompt that arrives in between would have its values
                // answered instead.
                activity.runOnUiThread {
                    // Passing false for retain means the decision is not remembered for the
                    // origin.
                    pendingGeolocationCallback?.invoke(pendingGeolocationOrigin, granted, false)
                    AppLogger.log("Geolocation callback invoked")
                    pendingGeolocationCallback = null
                    pendingGeolocationOrigin = null
                }
            }
            2003 -> {
                // Run whatever the grant result was. The action has to check the permission
                // itself.
                val action = pendingLocationPermissionAction
                pendingLocationPermissionAction = null
                action?.invoke()
            }
            2004 -> {
                // Same pattern as 2003: clear the slot first, then run the action once.
                val action = pendingBluetoothPermissionAction
                pendingBluetoothPermissionAction = null
                action?.invoke()
            }
        }
    }

    // -------------------------------------------------------------------------
    // Console-message logging – redirects console.* to Logcat
    // -------------------------------------------------------------------------
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.let {
            val logMessage = "JS ${it.messageLevel()} at ${it.sourceId()}:${it.lineNumber()}: ${it.message()}"
            AppLogger.log("${it.messageLevel()}: $logMessage")

            // Only ERROR-level messages can reach the error log and the crash reporter. Other
            // levels are only passed to AppLogger.
            if (it.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                val message = consoleMessage.message()

                // Skip harmless Chromium console noise.
                when {
                    message.startsWith("Ignored attempt to cancel a touch") -> {
                        AppLogger.log("Skipping Chromium touch-event passive-listener warning: $message")
                    }
                    message.startsWith("The AudioContext encountered an error") -> {
                        AppLogger.log("Skipping Chromium AudioContext device error: $message")
                    }
                    message.startsWith("ResizeObserver loop") -> {
                        AppLogger.log("Skipping Chromium ResizeObserver loop diagnostic: $message")
                    }
                    else -> {
                        val sourceId = consoleMessage.sourceId()
                        val lineNumber = consoleMessage.lineNumber()
                        val logString = "JS Error: $message at $sourceId:$lineNumber"
                        Log.e("WSK (WebShellKit)", logString)

                        // Report the JS error off the UI thread.
                        Thread {
                            crashlytics.recordJsError(logString, message, sourceId, lineNumber)
                        }.start()
                    }
                }
            }
        }
        // Returns whatever the base WebChromeClient implementation returns for this message.
        return super.onConsoleMessage(consoleMessage)
    }

    // -------------------------------------------------------------------------
    // Create-window handling (opens the popup in a new WebView)
    // -------------------------------------------------------------------------
    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        // Returning false tells the WebView that no new window was created.
        val context = view?.context ?: return false
        // The transport carried by resultMsg is how the new WebView is handed back to the opener.
        val transport = resultMsg?.obj as? WebView.WebViewTransport ?: return false

        // The popup WebView is not added to any layout here. Its client gets a reference to this
        // chrome client.
        val newWebView = WebView(context)
        newWebView.webViewClient = PopupWebViewClient(newWebView, this)

        transport.webView = newWebView
        // Must follow the transport.webView assignment, because sending the message hands the
        // transport back to the opener.
        resultMsg?.sendToTarget()
        return true
    }

    /**
     * Called from both in-app camera callbacks before they deliver or cancel, so rebindActivity no
     * longer treats the dialog as pending.
     */
    private fun clearInAppCameraPending() {
        inAppCameraPending = false
    }

    // -------------------------------------------------------------------------
    // External URL launcher
    //
    // Opens a popup's URL in an external app (the device's default handler)
    // instead of inside our own WebView.
    // -------------------------------------------------------------------------
    fun openUrlExternally(uri: Uri) {
        // Any launch failure, such as no app handling the Uri, is logged and not thrown.
        // FLAG_ACTIVITY_NEW_TASK starts the handler in its own task.
        try {
            AppLogger.log("Opening new-window URL externally: $uri")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (e: Exception) {
            Log.e("WSK (WebShellKit)", "Failed to open new-window URL $uri: ${e.message}", e)
        }
    }

    // -------------------------------------------------------------------------
    // File-chooser entry – triggered by <input type="file">
    //
    // Rejects the request if the Activity is winding down or if a previous
    // chooser is still pending.
    // -------------------------------------------------------------------------
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        AppLogger.log("onShowFileChooser called")

        // Guard: don't touch the UI if the Activity is winding down.
        if (activity.isFinishing || activity.isDestroyed) {
            AppLogger.log("Rejecting onShowFileChooser: activity is finishing or destroyed.")
            // Returning false means this client will not invoke the callback, so the WebView
            // treats the chooser as not handled.
            return false
        }

        // This checks the stored field. On the next lines the name filePathCallback means the
        // parameter, so only the new request gets null, while the old one stays pending. Returning
        // true is correct because the new callback has been answered.
        if (this.filePathCallback != null) {
            // A previous chooser is still pending: answer the new request with no selection.
            Log.w("WSK (WebShellKit)", "Rejecting onShowFileChooser: previous callback still pending.")
            filePathCallback?.onReceiveValue(null)
            return true
        }

        AppLogger.log("Skipping onfocus paywall")
        // Called with the activity before the callback is stored and any dialog or picker opens.
        AdManager2.skipOnFocusPaywall(activity)
        // Stored before any dialog opens. From here on, every branch either delivers through this
        // field or cancels it.
        this.filePathCallback = filePathCallback

        // Determine chooser type based on accept types; default to images only
        val acceptTypes = fileChooserParams?.acceptTypes
        val mediaType = if (!acceptTypes.isNullOrEmpty()) {
            AppLogger.log("Accept types: ${acceptTypes.joinToString(", ")}")
            val hasImages = acceptTypes.any { it.contains("image", ignoreCase = true) }
            val hasVideos = acceptTypes.any { it.contains("video", ignoreCase = true) }
            val hasAnyType = acceptTypes.any { it == "*/*" }
            val hasPdf = acceptTypes.any { it.contains("pdf", ignoreCase = true) }
            when {
                hasAnyType -> {
                    AppLogger.log("Accept type */* detected - allowing both images and videos")
                    MediaType.IMAGE_AND_VIDEO
                }
                hasVideos && hasImages -> {
                    AppLogger.log("Both image and video accepted")
                    MediaType.IMAGE_AND_VIDEO
                }
                hasVideos -> {
                    AppLogger.log("Video only accepted")
                    MediaType.VIDEO_ONLY
                }
                hasPdf && !hasImages && !hasVideos -> {
                    AppLogger.log("PDF only accepted")
                    MediaType.PDF_ONLY
                }
                else -> {
                    AppLogger.log("Image only accepted (default)")
                    MediaType.IMAGE_ONLY
                }
            }
        } else {
            AppLogger.log("No accept types specified, defaulting to IMAGE_ONLY")
            MediaType.IMAGE_ONLY
        }

        // PDF: skip the camera dialog entirely — go straight to the file picker.
        if (mediaType == MediaType.PDF_ONLY) {
            AppLogger.log("PDF requested — launching document picker directly")
            launchLibraryPicker(MediaType.PDF_ONLY)
            return true
        }

        // The order of the options in each array has to match the indices handled in
        // handleMediaTypeChoice.
        val dialogConfig = when (mediaType) {
            MediaType.IMAGE_ONLY -> {
                AppLogger.log("Show photo selection dialog")
                Pair(
                    arrayOf(
                        activity.getString(R.string.take_photo),
                        activity.getString(R.string.choose_from_library)
                    ),
                    activity.getString(R.string.select_option)
                )
            }
            MediaType.VIDEO_ONLY -> {
                AppLogger.log("Show video selection dialog")
                Pair(
                    arrayOf(
                        activity.getString(R.string.record_video),
                        activity.getString(R.string.choose_video_from_library)
                    ),
                    activity.getString(R.string.select_video)
                )
            }
            MediaType.IMAGE_AND_VIDEO -> {
                AppLogger.log("Show photo/video selection dialog")
                Pair(
                    arrayOf(
                        activity.getString(R.string.take_photo),
                        activity.getString(R.string.record_video),
                        activity.getString(R.string.choose_from_library)
                    ),
                    activity.getString(R.string.select_media)
                )
            }
            // Never reached, because PDF_ONLY returned earlier. The branch only keeps the when
            // exhaustive.
            MediaType.PDF_ONLY -> return true // handled above
        }
        val (options, title) = dialogConfig

        userMadeDialogSelection = false
        // Local to this dialog. Clicking a list item dismisses an AlertDialog, so the dismiss
        // listener also runs after a choice, and this flag stops it from cancelling the chooser.
        var itemChosen = false
        // If the dialog is dismissed without a choice, send null to the
        // filePathCallback to inform the web client about the cancellation.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setItems(options) { _, which ->
                itemChosen = true
                // Runs before the dismiss listener, so itemChosen is already true when that
                // listener checks it.
                handleMediaTypeChoice(mediaType, which)
            }
            .setOnDismissListener {
                // Report the cancellation back to the web client
                if (!itemChosen) {
                    Log.w("WSK (WebShellKit)", "Dialog was cancelled — user did not choose anything.")
                    // Reached on back, an outside tap or any dismissal without an item. The page's
                    // callback gets null.
                    cancelFileChooser()
                }
            }
            .show()

        return true
    }

    // -------------------------------------------------------------------------
    // Progress logging
    // -------------------------------------------------------------------------
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        AppLogger.log("Loading progress: $newProgress% of url ${view?.url}")
    }

    // =========================================================================
    // File-chooser helpers
    // Intent launches go through launchSafely(); a failed launch cancels the
    // pending file chooser.
    // =========================================================================

    fun launchCameraCapture() {
        // Only the meta-data values "true" or "1" force the system camera. Anything else, or a
        // missing key, tries the in-app dialog first.
        val useSystem = ManifestMetadata.readString(activity, "com.zaldeno.core.USE_SYSTEM_CAMERA")
        val isOverride = useSystem == "true" || useSystem == "1"

        // In-app camera shown as a dialog unless the system camera is forced.
        if (!isOverride) {
            // The dialog needs a FragmentActivity's fragment manager. Any other host, or one that
            // is finishing or destroyed, goes straight to the system camera.
            val hostActivity = activity as? FragmentActivity
            if (hostActivity != null && !hostActivity.isFinishing && !hostActivity.isDestroyed) {
                AppLogger.log("Launching in-app camera")
                val dialog = InAppCameraDialog()
                dialog.setCallback(object : InAppCameraDialog.InAppCameraCallback {
                    override fun onPhotoReady(file: File) {
                        // Both callbacks clear the pending flag before delivering or cancelling.
                        clearInAppCameraPending()
                        onInAppCameraPhoto(file)
                    }

                    override fun onCancelled() {
                        AppLogger.log("In-app camera dismissed by user")
                        clearInAppCameraPending()
                        cancelFileChooser()
                    }
                })
                try {
                    // Release the page's camera/audio streams first so the camera
                    // is free for the dialog's preview.
                    releaseCameraStreams()
                    dialog.show(hostActivity.supportFragmentManager, "InAppCamera")
                    // Set only after show() has not thrown. rebindActivity reads this flag to
                    // cancel a chooser whose dialog was lost.
                    inAppCameraPending = true
                    return
                } catch (e: Exception) {
                    Log.w(
                        "WSK (WebShellKit)",
                        "Could not show in-app camera (${e.message}) — falling back to the system camera"
                    )
                    // After the reset, execution falls out of the if blocks into the system camera
                    // launch below.
                    resetWebViewState()
                }
            }
        }
        // Reached when the system camera is forced, when the host cannot show the dialog, or when
        // showing it threw.
        launchCameraPhoto()
    }

    fun releaseCameraStreams() {
        try {
            AppLogger.log("[CameraStreamShim] Releasing page camera streams")
            // The script calls the page function only if it is defined, so pages without it are
            // unaffected. No result callback is passed.
            val releaseStreams = buildString {
                append("window.__basReleaseCameraStreams && ")
                append("window.__basReleaseCameraStreams();")
            }
            webView.evaluateJavascript(releaseStreams, null)
        } catch (e: Exception) {
            Log.e("WSK (WebShellKit)", "[CameraStreamShim] Failed to release streams: ${e.message}")
        }
    }

    fun chooseCameraOption(isRecordingVideo: Boolean) {
        AdManager2.skipOnFocusPaywall(activity)
        val option = if (isRecordingVideo) "Record video" else "Take picture"
        AppLogger.log("$option option chosen.")
        // Stored before the permission check, so that a grant arriving at code 2001 resumes
        // exactly this choice of photo or video.
        pendingAction = { if (isRecordingVideo) launchCameraVideo() else launchCameraCapture() }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            AppLogger.log("No camera permission granted, lets attempt to get it.")
            // true means the user denied before without blocking further prompts. An explanation
            // dialog is shown instead of requesting straight away.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                // User previously denied – show custom explanation
                AppLogger.log("Show camera permission explanation dialog.")
                // Reset so the dismiss listener can tell a button press, whose handler sets it to
                // true, from a plain cancel.
                userMadeDialogSelection = false
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.permission_required))
                    .setMessage(activity.getString(R.string.camera_permission_explanation))
                    .setPositiveButton(activity.getString(R.string.ok)) { _, _ ->
                        handleCameraRationaleAccepted()
                    }
                    .setNegativeButton(activity.getString(R.string.cancel)) { _, _ ->
                        handleCameraRationaleDenied()
                    }
                    .setOnDismissListener {
                        // The OK and Cancel handlers set the flag before this runs. Only a
                        // dismissal without a button cancels the chooser.
                        if (!userMadeDialogSelection) {
                            handleCameraDialogCancelled()
                        }
                    }
                    .show()
            } else {
                // First request
                AppLogger.log("Requesting camera permission.")
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 2001)
            }
        } else {
            AppLogger.log("We already have camera permission. Proceed with camera intent.")
            if (isRecordingVideo) launchCameraVideo() else launchCameraCapture()
        }
    }

    fun launchCameraPhoto() {
        AppLogger.log("Launch camera intent for photo")
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        // With no activity able to handle the intent, a toast is shown and the chooser is answered
        // with null.
        if (cameraIntent.resolveActivity(activity.packageManager) == null) {
            Log.e("WSK (WebShellKit)", "No Camera app available!")
            val string = activity.getString(R.string.no_camera_app_found)
            ToastHelper.show(activity, string, Toast.LENGTH_SHORT)
            cancelFileChooser()
            return
        }

        // The pattern gives year, month and day, an underscore, then hour, minute and second.
        // createTempFile adds its own random part between prefix and suffix, so names do not
        // collide.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val imageFile = File.createTempFile(
            "JPEG_${timeStamp}_", ".jpg",
            activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
        // The authority "<package>.provider" has to match a FileProvider declared for the app that
        // covers this directory, or getUriForFile throws.
        cameraPhotoUri = FileProvider.getUriForFile(
            activity, "${activity.packageName}.provider", imageFile
        )
        AppLogger.log("Returning camera photo URI: $cameraPhotoUri")
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri)
        // The Boolean from launchSafely decides: true starts the chooser guard, false answers the
        // chooser with null.
        if ((activity as? MainActivity)?.cameraLauncher.launchSafely(cameraIntent, "camera (photo)")) {
            startChooserGuard()
        } else {
            cancelFileChooser()
        }
    }

    /**
     * Same steps as launchCameraPhoto, but with video capture, the Movies directory and
     * cameraVideoUri. cameraPhotoUri is not cleared here, and handleActivityResult prefers the
     * video Uri.
     */
    fun launchCameraVideo() {
        AppLogger.log("Launch camera intent for video")
        val videoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        videoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        if (videoIntent.resolveActivity(activity.packageManager) == null) {
            Log.e("WSK (WebShellKit)", "No Camera app available for video recording!")
            ToastHelper.show(activity, activity.getString(R.string.no_camera_app_found),
                Toast.LENGTH_SHORT)
            cancelFileChooser()
            return
        }

        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val videoFile = File.createTempFile(
            "VIDEO_${timeStamp}_", ".mp4",
            activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        )
        // This FileProvider Uri is what the camera app writes the recording to through
        // EXTRA_OUTPUT.
        cameraVideoUri = FileProvider.getUriForFile(
            activity, "${activity.packageName}.provider", videoFile
        )
        AppLogger.log("Returning camera video URI: $cameraVideoUri")
        videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraVideoUri)
        if ((activity as? MainActivity)?.cameraLauncher.launchSafely(videoIntent, "camera (video)")) {
            startChooserGuard()
        } else {
            cancelFileChooser()
        }
    }

    /**
     * Launch a picker for the given media type.
     *
     * On Android 13+ (API 33+) uses:
     *  - ACTION_PICK_IMAGES for image-only
     *  - ACTION_GET_CONTENT for video-only or combined image/video
     * PDF_ONLY always uses the document picker (ACTION_GET_CONTENT).
     *
     * On Android < 13 uses ACTION_GET_CONTENT with READ_EXTERNAL_STORAGE permission.
     *
     * @param mediaType Filter for which MIME types the picker shows.
     */
    fun launchLibraryPicker(mediaType: MediaType) {
        // The when below only builds a name for the log.
        AdManager2.skipOnFocusPaywall(activity)
        val mediaTypeString = when (mediaType) {
            MediaType.IMAGE_ONLY      -> "image"
            MediaType.VIDEO_ONLY      -> "video"
            MediaType.IMAGE_AND_VIDEO -> "image/video"
            MediaType.PDF_ONLY        -> "pdf"
        }
        AppLogger.log("Choose $mediaTypeString from library was chosen.")

        // PDF has no visual-media equivalent — always use the document picker.
        if (mediaType == MediaType.PDF_ONLY) {
            launchLibraryIntent(mediaType)
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppLogger.log("Using modern Photo Picker API (no permissions required)")
            AppLogger.log("Launch modern Photo/Video Picker intent (Android 13+)")
            val pickerIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                when (mediaType) {
                    MediaType.IMAGE_ONLY -> {
                        AppLogger.log("Using ACTION_PICK_IMAGES for images only")
                        Intent(MediaStore.ACTION_PICK_IMAGES)
                    }
                    MediaType.VIDEO_ONLY,
                    MediaType.IMAGE_AND_VIDEO -> {
                        // ACTION_GET_CONTENT with "video/*" (or "*/*") for video or
                        // combined selection.
                        AppLogger.log("Using ACTION_GET_CONTENT for video/combined media")
                        Intent(Intent.ACTION_GET_CONTENT).apply {
                            type = if (mediaType == MediaType.VIDEO_ONLY) "video/*" else "*/*"
                            addCategory(Intent.CATEGORY_OPENABLE)
                            if (mediaType == MediaType.IMAGE_AND_VIDEO) {
                                putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
                            }
                        }
                    }

                    MediaType.PDF_ONLY -> {
                        AppLogger.log("PDF requested — falling back to document picker")
                        launchLibraryIntent(MediaType.PDF_ONLY); return
                    }
                }
            } else {
                Log.e("WSK (WebShellKit)", "Photo Picker API not available on this Android version")
                launchLibraryIntent(mediaType); return
            }
            AppLogger.log("Launching picker with modern API")
            // Both the image picker and the content intents on API 33 and above go through
            // photoPickerLauncher. A false result cancels the chooser.
            val launched = (activity as? MainActivity)?.photoPickerLauncher
                .launchSafely(pickerIntent, "photo picker")
            if (launched) {
                startChooserGuard()
            } else {
                cancelFileChooser()
            }
        }
        else {
            // Legacy path for Android 12 and below
            AppLogger.log("Using legacy library intent for older Android versions")
            // Below API 33, reading from the library needs READ_EXTERNAL_STORAGE. pendingAction is
            // stored first so a grant at code 2001 opens the same picker.
            val requiredPermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            pendingAction = { launchLibraryIntent(mediaType) }

            if (ContextCompat.checkSelfPermission(activity, requiredPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
                AppLogger.log("We already have library permission. Proceed with library intent.")
                launchLibraryIntent(mediaType)
            } else {
                AppLogger.log("We do not have permission to select an image from the library yet.")
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, requiredPermissions[0])) {
                    AppLogger.log("Show library permission explanation dialog.")
                    userMadeDialogSelection = false
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.permission_required))
                        .setMessage(activity.getString(R.string.library_permission_explanation))
                        .setPositiveButton(activity.getString(R.string.ok)) { _, _ ->
                            userMadeDialogSelection = true
                            AppLogger.log("Requesting file choosing from library permissions")
                            ActivityCompat.requestPermissions(activity, requiredPermissions, 2001)
                        }
                        .setNegativeButton(activity.getString(R.string.cancel)) { _, _ ->
                            handleLibraryRationaleDenied()
                        }
                        .setOnDismissListener {
                            if (!userMadeDialogSelection) {
                                handleLibraryDialogCancelled()
                            }
                        }
                        .show()
                } else {
                    AppLogger.log("Request choose file from library permissions.")
                    ActivityCompat.requestPermissions(activity, requiredPermissions, 2001)
                }
            }
        }
    }

    fun launchLibraryIntent(mediaType: MediaType) {
        val typeString = when (mediaType) {
            MediaType.IMAGE_ONLY      -> "image/*"
            MediaType.VIDEO_ONLY      -> "video/*"
            MediaType.IMAGE_AND_VIDEO -> "*/*"
            MediaType.PDF_ONLY        -> "application/pdf"
        }

        AppLogger.log("Launch library intent with type: $typeString")
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = typeString
            addCategory(Intent.CATEGORY_OPENABLE)
            if (mediaType == MediaType.IMAGE_AND_VIDEO) {
                // Explicitly hint acceptable types so the picker can suggest apps well
                putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            }
        }
        AppLogger.log("Returning library intent")
        // The result comes back through galleryLauncher, which handleActivityResult handles as the
        // "gallery" source.
        if ((activity as? MainActivity)?.galleryLauncher.launchSafely(intent, "gallery")) {
            startChooserGuard()
        } else {
            cancelFileChooser()
        }
    }

    // =========================================================================
    // Permission helpers
    // =========================================================================

    private fun handleCameraDialogCancelled() {
        // Ends the camera flow with a toast, a null result to the page and no pending step.
        if (!userMadeDialogSelection) {
            val denyMessage = activity.getString(R.string.camera_permission_denied)
            ToastHelper.show(activity, denyMessage, Toast.LENGTH_SHORT)
            AppLogger.log("Dialog was cancelled — user did not choose anything. ")
            cancelFileChooser()
            pendingAction = null
        }
    }

    /**
     * Runs only from the library explanation dialog's dismiss listener when no button was pressed.
     * The pending library launch is dropped and the page's chooser gets null.
     */
    private fun handleLibraryDialogCancelled() {
        if (!userMadeDialogSelection) {
            AppLogger.log("Dialog was cancelled — user did not choose anything. ")
            val denyMessage = activity.getString(R.string.library_permission_denied)
            Toast.makeText(activity, denyMessage, Toast.LENGTH_SHORT).show()
            pendingAction = null
            cancelFileChooser()
        }
    }

    /**
     * The user declined the library permission explanation dialog.
     */
    private fun handleLibraryRationaleDenied() {
        // Set first so the dismiss listener that follows does not show a second toast or cancel
        // again.
        userMadeDialogSelection = true
        AppLogger.log("File choosing from library permissions where not granted. Stop")
        val denyMessage = activity.getString(R.string.library_permission_denied)
        ToastHelper.show(activity, denyMessage, Toast.LENGTH_SHORT)
        pendingAction = null
        cancelFileChooser()
    }

    /**
     * Requests the camera permission after the user accepted the explanation dialog.
     */
    private fun requestCameraPermission() {
        // Marks the choice as made so the dismiss after OK does not cancel. The answer arrives
        // later at code 2001, where pendingAction resumes the capture.
        userMadeDialogSelection = true
        AppLogger.log("Requesting camera permission.")
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 2001)
    }

    /**
     * The user declined the camera permission explanation dialog.
     */
    private fun handleCameraRationaleDenied() {
        // Set first so the dismiss that follows the Cancel press does not run
        // handleCameraDialogCancelled as well.
        userMadeDialogSelection = true

        AppLogger.log("User denied camera permission in the explanation dialog. Show message and stop file dialog action.")
        val denyMessage = activity.getString(R.string.camera_permission_denied)
        ToastHelper.show(activity, denyMessage, Toast.LENGTH_SHORT)
        cancelFileChooser()
        pendingAction = null
    }

    private fun handleCameraRationaleAccepted() {
        // Called from the OK button of the camera explanation dialog.
        requestCameraPermission()
    }

    /**
     * Opens the app's system settings page so the user can grant the permissions.
     */
    fun openAppSettings() {
        AdManager2.skipOnFocusPaywall(activity)
        val uri = Uri.fromParts("package", activity.packageName, null)
        val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        activity.startActivity(settingsIntent)
    }

    private fun handleMediaTypeChoice(
        mediaType: MediaType,
        which: Int
    ) {
        // Set before dispatching, so chooseCameraOption can reset it again when it shows its own
        // explanation dialog.
        userMadeDialogSelection = true

        when (mediaType) {
            MediaType.IMAGE_ONLY -> when (which) {
                0 -> chooseCameraOption(false)
                1 -> launchLibraryPicker(MediaType.IMAGE_ONLY)
            }
            MediaType.VIDEO_ONLY -> when (which) {
                0 -> chooseCameraOption(true)
                1 -> launchLibraryPicker(MediaType.VIDEO_ONLY)
            }
            // For example, with IMAGE_AND_VIDEO, which = 1 is the "Record video" item and so calls
            // chooseCameraOption(true).
            MediaType.IMAGE_AND_VIDEO -> when (which) {
                0 -> chooseCameraOption(false)
                1 -> chooseCameraOption(true)
                2 -> launchLibraryPicker(MediaType.IMAGE_AND_VIDEO)
            }
            MediaType.PDF_ONLY -> Unit // PDF bypasses the media dialog
        }
    }


    // =========================================================================
    // Activity-Result handler
    // =========================================================================
    fun handleActivityResult(result: ActivityResult, fromSource: String) {
        val resultCode = result.resultCode
        AppLogger.log("handleActivityResult called from $fromSource with resultCode: $resultCode")

        // The chooser has returned: stop the foreground guard and put the
        // renderer back at default priority.
        try {
            // Stopped before any other check, so the guard ends even when the result is dropped
            // below.
            activity.stopService(Intent(activity, ChooserGuardService::class.java))
        } catch (e: Exception) {
            Log.e("WSK (WebShellKit)", "Failed to stop ChooserGuardService: ${e.message}")
        }
        // Restored only on API 26 and above, matching the condition under which startChooserGuard
        // boosts the priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                AppLogger.log("Restoring default renderer priority")
                RendererPriority.restore(webView)
            } catch (e: Exception) {
                Log.e("WSK (WebShellKit)", "Failed to restore renderer priority: ${e.message}")
            }
        }

        // A chooser abandoned after a renderer crash has no callback left: drop the result.
        if (filePathCallback == null) {
            Log.w("WSK (WebShellKit)", "Ignoring $fromSource result — no pending file chooser (abandoned after WebView rebuild?)")
            cameraPhotoUri = null; cameraVideoUri = null
            return
        }

        if (resultCode == Activity.RESULT_OK) {
            AppLogger.log("Activity result is OK for $fromSource")

            // Resolve the result URIs (and capture type).
            val resultUris: Array<Uri>?
            var isVideoCapture = false
            var isPdfCapture = false
            // MainActivity's launchers name their source in upper case ("GALLERY").
            when (fromSource.lowercase()) {
                "photo_picker", "gallery" -> {
                    val data = result.data
                    if (data != null) {
                        AppLogger.log("Processing $fromSource result with data: ${data.data}")
                        // A single direct Uri in data.data is used first. Otherwise parseResult
                        // reads the result intent.
                        val directUri = data.data
                        if (directUri != null) {
                            AppLogger.log("Found direct URI from $fromSource: $directUri")
                            resultUris = arrayOf(directUri)
                        } else {
                            val parsed = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                            AppLogger.log("Parsed result from FileChooserParams: $parsed")
                            resultUris = parsed
                        }
                    } else {
                        resultUris = null
                    }
                }
                "camera" -> {
                    // Video is checked first, so a photo Uri left over from an earlier launch does
                    // not mask a recording. Both are cleared after reading.
                    val videoUri = cameraVideoUri
                    val photoUri = cameraPhotoUri
                    when {
                        videoUri != null -> {
                            AppLogger.log("Returning video URI from camera")
                            isVideoCapture = true
                            resultUris = arrayOf(videoUri)
                        }
                        photoUri != null -> {
                            AppLogger.log("Returning photo URI from camera")
                            resultUris = arrayOf(photoUri)
                        }
                        else -> {
                            Log.e("WSK (WebShellKit)", "Camera URI is null!")
                            resultUris = null
                        }
                    }
                    cameraPhotoUri = null
                    cameraVideoUri = null
                }
                else -> {
                    Log.e("WSK (WebShellKit)", "Unknown source: $fromSource")
                    resultUris = null
                }
            }

            AppLogger.log("Activity result URI: ${resultUris?.get(0)?.toString()}")

            // Check MIME type to detect video or PDF from gallery
            var uriIsVideo = isVideoCapture
            // Only the first Uri's MIME type is checked, and the rest of the array follows its
            // outcome. A camera video skips the lookup.
            if (!isVideoCapture && !resultUris.isNullOrEmpty()) {
                val mimeType = activity.contentResolver.getType(resultUris[0])
                if (mimeType != null && mimeType.startsWith("video/")) {
                    uriIsVideo = true
                    AppLogger.log("Detected video MIME type from gallery: $mimeType")
                } else if (mimeType == "application/pdf") {
                    isPdfCapture = true
                    AppLogger.log("Detected PDF MIME type — skipping image processing")
                }
            }

            // Images are processed. Video, PDF or a null array goes straight to delivery, and null
            // is received by the page as a cancel.
            if (resultUris != null && !uriIsVideo && !isPdfCapture) {
                AppLogger.log("Processing image(s) before returning to WebView")
                // Images are processed off the UI thread; the result is
                // delivered back on the UI thread.
                Thread {
                    // Each Uri is replaced by what ImageProcessor.processImage returns for it, in
                    // the same order.
                    val processedUris = resultUris.map { ImageProcessor.processImage(activity, it) }.toTypedArray()
                    // Delivery runs on the UI thread and reads filePathCallback at that moment, so
                    // if the callback was cleared in the meantime nothing is delivered.
                    activity.runOnUiThread { deliverFileUris(processedUris) }
                }.start()
            } else {
                activity.runOnUiThread { deliverFileUris(resultUris) }
            }
        } else {
            AppLogger.log("Activity result is not OK for $fromSource")
            cameraPhotoUri = null
            cameraVideoUri = null
            // A non-OK result, such as the user backing out of the picker, clears the camera Uris
            // and answers the page with null.
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    fun handleFileChooserResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val debugString = "handleFileChooserResult called with requestCode: $requestCode and resultCode: $resultCode"
        AppLogger.log(debugString)
        // Only code 2001 is handled. With RESULT_OK and no data, the camera photo Uri is used.
        // With data, it is parsed. Otherwise null is delivered.
        if (requestCode == 2001) {
            AppLogger.log("File chooser result received")
            if (resultCode == Activity.RESULT_OK) {
                AppLogger.log("File chooser result is OK")
                val results = when {
                    data == null && cameraPhotoUri != null ->
                        arrayOf(cameraPhotoUri!!)
                    data != null -> {
                        val parsed = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                        AppLogger.log("Parsed result from FileChooserParams: $parsed")
                        parsed
                    }
                    else -> null
                }
                AppLogger.log("File chooser result URI: ${results?.get(0)?.toString()}")
                activity.runOnUiThread { filePathCallback?.onReceiveValue(results) }
            } else {
                AppLogger.log("File chooser result is not OK")
                filePathCallback?.onReceiveValue(null)
            }
            filePathCallback = null
        }
    }

    fun setPendingAction(action: () -> Unit) {
        // The stored step is run by the 2001 branch of onRequestPermissionsResult once the
        // permission is granted.
        this.pendingAction = action
    }

    /**
     * Result of MainActivity's microphone permission launcher. Like the 1028 request, the pending
     * microphone action runs whatever the answer; it checks the permission itself.
     */
    fun handleAudioPermissionResult(granted: Boolean) {
        AppLogger.log("Microphone permission granted: $granted")
        // The action is taken and cleared before it runs. granted is only logged.
        val action = pendingSpeechPermissionAction
        pendingSpeechPermissionAction = null
        action?.invoke()
    }

    fun setPendingSpeechPermissionAction(action: () -> Unit) {
        // The stored action runs once, at code 1028 or in handleAudioPermissionResult, and is then
        // cleared.
        this.pendingSpeechPermissionAction = action
    }

    /**
     * Returns the stored action without clearing it.
     */
    fun getPendingSpeechPermissionAction(): (() -> Unit)? = pendingSpeechPermissionAction

    fun setPendingLocationPermissionAction(action: () -> Unit) {
        // Run once and cleared by the 2003 branch of onRequestPermissionsResult.
        this.pendingLocationPermissionAction = action
    }

    fun setPendingBluetoothPermissionAction(action: () -> Unit) {
        // Run once and cleared by the 2004 branch of onRequestPermissionsResult.
        this.pendingBluetoothPermissionAction = action
    }

    /**
     * Delivers a photo taken with the in-app camera to the pending file chooser,
     * after processing the image off the UI thread.
     */
    private fun onInAppCameraPhoto(file: File) {
        // The photo is dropped when the chooser was already answered or released, such as after
        // abandonPendingChooser.
        if (filePathCallback == null) {
            Log.w("WSK (WebShellKit)",
                "In-app camera returned a photo but no file chooser is pending — dropping it")
            return
        }
        // Uses the same provider authority as the system camera path, so the file has to lie in a
        // directory that provider covers.
        val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.provider", file)
        AppLogger.log("Delivering in-app camera photo: $uri")

        Thread {
            val processed = ImageProcessor.processImage(activity, uri)
            activity.runOnUiThread { deliverSingleFileUri(processed) }
        }.start()
    }

    // =========================================================================
    // Helpers
    // =========================================================================
    private fun deliverSingleFileUri(uri: Uri) {
        // Wraps the single Uri in an array, delivers it and frees the slot for the next chooser.
        filePathCallback?.onReceiveValue(arrayOf(uri))
        filePathCallback = null
    }

    private fun deliverFileUris(uris: Array<Uri>?) {
        // A null array is received by the WebView as a cancelled chooser.
        filePathCallback?.onReceiveValue(uris)
        filePathCallback = null
    }

    private fun cancelFileChooser() {
        // Null tells the WebView nothing was chosen. Because the field is cleared, a second call
        // does nothing.
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
    }

    /**
     * Start the chooser guard service and raise the renderer's priority. Called right
     * after each external picker launch; torn down in handleActivityResult.
     */
    fun startChooserGuard() {
        // Each start step is wrapped in its own try, so a failure is only logged and the picker
        // that was just launched stays open.
        val guardIntent = Intent(activity, ChooserGuardService::class.java)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26, startForegroundService is used to start the guard service, and
                // startService is used below that.
                activity.startForegroundService(guardIntent)
            } else {
                activity.startService(guardIntent)
            }
        } catch (e: Exception) {
            Log.e("WSK (WebShellKit)", "Failed to start ChooserGuardService: ${e.message}")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                AppLogger.log("Boosting renderer priority while the chooser is open")
                // Boosted only on API 26 and above. handleActivityResult restores the priority
                // under the same condition.
                RendererPriority.boost(webView)
            } catch (e: Exception) {
                Log.e("WSK (WebShellKit)", "Failed to boost renderer priority: ${e.message}")
            }
        }
    }

    // =========================================================================
    // Custom Enums
    // =========================================================================
    enum class MediaType {
        /**
         * IMAGE_ONLY, VIDEO_ONLY and IMAGE_AND_VIDEO each select a different option list in the
         * chooser dialog, which decides the indices handleMediaTypeChoice maps.
         */
        IMAGE_ONLY, VIDEO_ONLY, IMAGE_AND_VIDEO,
        /**
         * PDF-only picker — always routes to the document/file picker.
         * Chosen in [onShowFileChooser] when an accept type contains "pdf" and none is image, video or any type.
         */
        PDF_ONLY
    }

}
