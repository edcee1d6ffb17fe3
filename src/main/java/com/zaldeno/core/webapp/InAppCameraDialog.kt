package com.zaldeno.core.webapp

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AppLogger
import unnamed.R

/**
 * Full-screen camera for `<input type="file">` photos (WebAppChromeClient.launchCameraCapture):
 * a CameraX preview with shutter, close, flash and lens switch, and tap to focus. A taken photo is
 * saved under cacheDir/in_app_camera/ (the FileProvider's in_app_camera root) and handed to
 * [InAppCameraCallback.onPhotoReady]; closing, backing out or a camera that can't start ends in
 * [InAppCameraCallback.onCancelled]. Exactly one of the two is called.
 */
class InAppCameraDialog : DialogFragment() {

    interface InAppCameraCallback {
        fun onPhotoReady(file: File)
        fun onCancelled()
    }

    private var callback: InAppCameraCallback? = null
    private var finished = false

    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    private var flashMode = ImageCapture.FLASH_MODE_AUTO
    private var capturing = false

    private lateinit var previewView: PreviewView
    private lateinit var focusRing: View
    private lateinit var flashButton: Button

    fun setCallback(callback: InAppCameraCallback) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_in_app_camera, container, false)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog restored without its callback has nobody to deliver to.
        if (callback == null) {
            dismissAllowingStateLoss()
            return
        }
        previewView = view.findViewById(R.id.camera_preview)
        focusRing = view.findViewById(R.id.focus_ring)
        flashButton = view.findViewById(R.id.camera_flash)

        view.findViewById<Button>(R.id.camera_close).setOnClickListener { cancel() }
        view.findViewById<Button>(R.id.camera_shutter).setOnClickListener { takePhoto() }
        view.findViewById<Button>(R.id.camera_switch).setOnClickListener {
            lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
            bindCamera()
        }
        flashButton.setOnClickListener { cycleFlash() }
        previewView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) focusAt(event.x, event.y)
            true
        }

        val future = ProcessCameraProvider.getInstance(requireContext())
        future.addListener({
            if (!isAdded) return@addListener
            try {
                cameraProvider = future.get()
                bindCamera()
            } catch (e: Exception) {
                Log.e("BAS (ZaldeNo)", "[InAppCamera] Camera could not start: ${e.message}", e)
                cancel()
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun bindCamera() {
        val provider = cameraProvider ?: return
        try {
            provider.unbindAll()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView.surfaceProvider)
            val capture = ImageCapture.Builder().setFlashMode(flashMode).build()
            val selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
            camera = provider.bindToLifecycle(viewLifecycleOwner, selector, preview, capture)
            imageCapture = capture
        } catch (e: Exception) {
            Log.e("BAS (ZaldeNo)", "[InAppCamera] Camera could not be bound: ${e.message}", e)
            cancel()
        }
    }

    private fun takePhoto() {
        val capture = imageCapture ?: return
        if (capturing) return
        capturing = true
        val dir = File(requireContext().cacheDir, "in_app_camera").apply { mkdirs() }
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val file = File(dir, "IMG_${stamp}.jpg")
        val options = ImageCapture.OutputFileOptions.Builder(file).build()
        capture.takePicture(options, ContextCompat.getMainExecutor(requireContext()), object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                AppLogger.log("[InAppCamera] Photo saved: $file")
                finish { it.onPhotoReady(file) }
            }

            override fun onError(exception: ImageCaptureException) {
                // The user can try again or close the camera.
                Log.e("BAS (ZaldeNo)", "[InAppCamera] Photo failed: ${exception.message}", exception)
                capturing = false
            }
        })
    }

    private fun cycleFlash() {
        flashMode = when (flashMode) {
            ImageCapture.FLASH_MODE_AUTO -> ImageCapture.FLASH_MODE_ON
            ImageCapture.FLASH_MODE_ON -> ImageCapture.FLASH_MODE_OFF
            else -> ImageCapture.FLASH_MODE_AUTO
        }
        imageCapture?.flashMode = flashMode
        val icon = when (flashMode) {
            ImageCapture.FLASH_MODE_ON -> R.drawable.bas_ic_flash_on
            ImageCapture.FLASH_MODE_OFF -> R.drawable.bas_ic_flash_off
            else -> R.drawable.bas_ic_flash_auto
        }
        flashButton.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
    }

    private fun focusAt(x: Float, y: Float) {
        val control = camera?.cameraControl ?: return
        val point = previewView.meteringPointFactory.createPoint(x, y)
        control.startFocusAndMetering(FocusMeteringAction.Builder(point).build())
        focusRing.x = x - focusRing.width / 2f
        focusRing.y = y - focusRing.height / 2f
        focusRing.visibility = View.VISIBLE
        focusRing.postDelayed({ focusRing.visibility = View.INVISIBLE }, 1000L)
    }

    private fun cancel() {
        finish { it.onCancelled() }
    }

    private fun finish(deliver: (InAppCameraCallback) -> Unit) {
        if (finished) return
        finished = true
        callback?.let(deliver)
        dismissAllowingStateLoss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Back pressed or touched outside.
        finish { it.onCancelled() }
    }

    override fun onDestroyView() {
        cameraProvider?.unbindAll()
        super.onDestroyView()
    }
}
