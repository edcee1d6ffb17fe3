package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Processes images before they are handed back to the caller.
 *
 * The processing pipeline performs:
 * 1. Loading: Decodes the input image from the provided URI, using inSampleSize
 *      downsampling to avoid loading the full-resolution image into memory.
 * 2. Rotation: Reads EXIF orientation metadata and physically rotates/flips the
 *      bitmap so the output is always upright regardless of how the photo was taken.
 * 3. Resizing: Scales the image so its longest edge does not exceed [MAX_DIMENSION]
 *      pixels, preserving the aspect ratio.
 * 4. Saving: Compresses the result as a JPEG, writes it to the app's external
 *      Pictures directory and returns a FileProvider URI for it.
 *
 * If any step fails, the original URI is returned unchanged so the caller
 * can always rely on receiving a usable URI.
 */
object ImageProcessor {

    /** Maximum pixel length for the longest edge of the processed image */
    private const val MAX_DIMENSION = 1920

    /** JPEG compression quality for the saved output file (0-100) */
    private const val JPEG_QUALITY = 85

    /**
     * Processes the image at [uri]: rotates it upright and downscales it if needed.
     *
     * @param context Android context used for ContentResolver access and file I/O.
     * @param uri     Content URI of the image to process.
     * @return A new FileProvider URI pointing to the processed JPEG, or the original
     *         [uri] if the image cannot be decoded or processing fails.
     */
    @JvmStatic
    fun processImage(context: Context, uri: Uri): Uri {
        // Any exception from decoding, rotation, resizing, saving or the FileProvider lookup lands
        // in the catch below, and the caller gets the original uri back.
        return try {
            // A null decode (no stream, or unreadable dimensions) returns the original uri early,
            // without logging an exception.
            val bitmap = decodeSampledBitmap(context, uri)
                ?: return uri

            val rotated = applyExifRotation(context, uri, bitmap)
            val resized = resizeToMax(rotated)
            // Dimensions are captured here because the bitmaps are recycled before the log line
            // that uses them.
            val width = resized.width
            val height = resized.height
            // The file must be written before the recycle calls, since compress reads the bitmap's
            // pixels.
            val file = saveToTempFile(context, resized)

            // Rotation and resize may return their input unchanged, so identity checks make sure
            // each distinct bitmap is recycled exactly once.
            if (rotated !== bitmap) bitmap.recycle()
            if (resized !== rotated) rotated.recycle()
            resized.recycle()

            // The authority must match a FileProvider declared as "<packageName>.provider".
            // Otherwise getUriForFile throws and the original uri is returned.
            val resultUri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                file
            )
            AppLogger.log("Image processed: ${width}x${height} " +
                    "-> ${file.name} (${file.length()} bytes)")
            resultUri
        } catch (e: Exception) {
            Log.e("LOG (SampleWorks)", "Failed to process image, returning original URI", e)
            uri
        }
    }

    /**
     * Decodes the image from [uri] using inSampleSize downsampling to avoid
     * loading the full-resolution bitmap into memory.
     *
     * A first pass reads just the image dimensions, then a second pass decodes
     * at a reduced scale when the image is larger than [MAX_DIMENSION].
     *
     * @param context Android context for ContentResolver access.
     * @param uri     Image content URI.
     * @return The decoded Bitmap, or null if decoding fails.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun decodeSampledBitmap(context: Context, uri: Uri): Bitmap? {
        // The bounds pass only fills outWidth and outHeight and allocates no pixels. The same
        // options object is reused for the real decode.
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input, null, opts)
        }

        val rawWidth = opts.outWidth
        val rawHeight = opts.outHeight
        // This also catches a null stream from the first open, because the bounds are then never
        // filled in.
        if (rawWidth <= 0 || rawHeight <= 0) {
            Log.e("LOG (SampleWorks)", "Could not decode image dimensions from URI: $uri")
            return null
        }

        AppLogger.log("Original image dimensions: ${rawWidth}x${rawHeight}")

        // Use a power-of-two inSampleSize so the decoder subsamples efficiently
        var sampleSize = 1
        val maxDim = maxOf(opts.outWidth, opts.outHeight)
        // Example: for 4000x3000, 4000/2 = 2000 >= 1920 gives 2, then 4000/4 = 1000 stops the
        // loop. The decode is about 2000x1500, and resizeToMax trims that to 1920x1440. The
        // decoded longest edge stays at or above MAX_DIMENSION, so the later resize only shrinks.
        while (maxDim / (sampleSize * 2) >= MAX_DIMENSION) {
            sampleSize *= 2
        }

        opts.inSampleSize = sampleSize
        opts.inJustDecodeBounds = false

        // A fresh stream is needed because the first one was consumed and closed. Returns null if
        // no stream opens or decoding fails.
        return context.contentResolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input, null, opts)
        }
    }

    /**
     * Reads the EXIF orientation tag from [uri] and applies the corresponding
     * rotation or flip to [source] so the returned bitmap is always upright.
     *
     * If no orientation tag can be read or its value needs no transform,
     * [source] is returned unchanged.
     *
     * @param context Android context for ContentResolver access.
     * @param uri     Image content URI (used to read EXIF metadata).
     * @param source  The bitmap to transform.
     * @return A rotated/flipped copy of [source], or [source] itself if no
     *         transform is needed.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun applyExifRotation(context: Context, uri: Uri, source: Bitmap): Bitmap {
        // EXIF is read from its own stream. With no stream, the orientation defaults to 1, which
        // takes the else branch and returns source as is.
        val orientation = context.contentResolver.openInputStream(uri)?.use { input ->
            ExifInterface(input).getAttributeInt("Orientation", 1)
        } ?: 1

        AppLogger.log("EXIF orientation tag: $orientation")

        // Build a Matrix describing the geometric transform for this EXIF orientation value
        val matrix = Matrix()
        // Post-operations apply in call order, so for 5 and 7 the rotation happens before the
        // horizontal flip. 1 and unknown values make no copy.
        when (orientation) {
            2 -> matrix.postScale(-1f, 1f)
            3 -> matrix.postRotate(180f)
            4 -> matrix.postScale(1f, -1f)
            5 -> {
                matrix.postRotate(90f)
                matrix.postScale(-1f, 1f)
            }
            6 -> matrix.postRotate(90f)
            7 -> {
                matrix.postRotate(270f)
                matrix.postScale(-1f, 1f)
            }
            8 -> matrix.postRotate(270f)
            else -> return source
        }

        // createBitmap shifts the transformed bounds back to the origin, so flips and rotations
        // need no explicit translate. For 90/270 the size swaps, e.g. 1500x2000 becomes 2000x1500.
        val rotated = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        AppLogger.log("Applied EXIF rotation: ${source.width}x${source.height} -> ${rotated.width}x${rotated.height}")
        return rotated
    }

    /**
     * Scales [bitmap] down so its longest edge equals [MAX_DIMENSION] pixels,
     * maintaining the original aspect ratio.
     *
     * If the bitmap is already within [MAX_DIMENSION] on both axes, it is
     * returned unchanged (no copy is made).
     *
     * @param bitmap The source bitmap to resize.
     * @return A smaller copy of [bitmap], or [bitmap] itself if no resize is needed.
     */
    @JvmStatic
    fun resizeToMax(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        if (width <= MAX_DIMENSION && height <= MAX_DIMENSION) {
            AppLogger.log("Image is already within max dimensions, skipping resize")
            return bitmap
        }

        // Example: 2000x1500 gives scale 0.96, so 1920x1440. toInt truncates, so the shorter edge
        // can lose a fraction of a pixel.
        val scale = MAX_DIMENSION.toFloat() / maxOf(width, height)
        val newWidth = (width * scale).toInt()
        val newHeight = (height * scale).toInt()

        AppLogger.log("Resizing image: ${width}x${height} -> ${newWidth}x$newHeight")
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }

    /**
     * Compresses [bitmap] as a JPEG and writes it to a new temporary file in the
     * app's external Pictures directory.
     *
     * @param context Android context used to access the file system.
     * @param bitmap  The processed bitmap to save.
     * @return The written file.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun saveToTempFile(context: Context, bitmap: Bitmap): File {
        // Locale.US keeps the digits ASCII whatever the device locale. createTempFile adds a
        // unique suffix, so saves within the same second do not collide.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
            .format(Date())
        // getExternalFilesDir returns null when storage is unavailable, and createTempFile then
        // falls back to the system temp directory.
        val file = File.createTempFile("PROCESSED_${timestamp}_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))

        // use closes the stream even if compress throws. The compress result is not checked.
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
            out.flush()
        }

        return file
    }
}
