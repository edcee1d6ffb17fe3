package unnamed

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager

/**
 * Reads the app's settings from the `<meta-data>` entries of its own manifest.
 */
object ManifestMetadata {
    private const val PREFIX = "com.zaldeno.core."

    /**
     * The value stored under [key], as text, or null when the entry is missing. aapt keeps
     * "1" as a number and "true" as a boolean; both come back as the text that was written.
     */
    @JvmStatic
    fun readString(context: Context, key: String): String? {
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get(key)?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /** The app backend that "/api/..." paths are appended to. */
    @JvmStatic
    fun baseUrl(context: Context): String = readString(context, PREFIX + "BASE_URL").orEmpty()

    /** The activity named by TARGET_ACTIVITY, or null when it is not set or not a class. */
    @JvmStatic
    fun getTargetActivityClass(context: Context): Class<*>? {
        val name = readString(context, PREFIX + "TARGET_ACTIVITY")?.takeIf { it.isNotEmpty() } ?: return null
        return try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    /** The activity that hosts the app: TARGET_ACTIVITY, else the app's launcher activity. */
    @JvmStatic
    fun getMainActivityClass(context: Context): Class<*> {
        return getTargetActivityClass(context)
            ?: Class.forName(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component!!.className)
    }

    /** SCREEN_ORIENTATION "portrait" or "landscape"; anything else leaves it unspecified. */
    @JvmStatic
    fun getScreenOrientation(context: Context): Int {
        return when (readString(context, PREFIX + "SCREEN_ORIENTATION")) {
            "portrait" -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            "landscape" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    @JvmStatic
    fun getAppMetricaApiKey(context: Context): String? = readString(context, PREFIX + "APPMETRICA_API_KEY")

    /** The Google Cloud project number for Play Integrity; 0 when none is set. */
    @JvmStatic
    fun getCloudProjectNumber(context: Context): Long =
        readString(context, PREFIX + "CLOUD_PROJECT_NUMBER")?.toLongOrNull() ?: 0L

    /** ADS_DISABLED "1" or "true" turns every ad off. */
    @JvmStatic
    fun isAdsDisabled(context: Context): Boolean {
        val value = readString(context, PREFIX + "ADS_DISABLED")
        return value == "true" || value == "1"
    }
}
