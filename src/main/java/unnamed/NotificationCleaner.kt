package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences store: one SharedPreferences file, opened by [init] when the application
 * starts, that every part of the app reads and writes by key.
 */
object NotificationCleaner {
    private const val PREFS_NAME = "bas_preferences"

    private lateinit var prefs: SharedPreferences

    @JvmStatic
    val isInitialized: Boolean
        get() = this::prefs.isInitialized

    @JvmStatic
    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun hasKey(key: String): Boolean = prefs.contains(key)

    @JvmStatic
    fun getAllKeys(): Set<String> = prefs.all.keys

    @JvmStatic
    fun getString(key: String, default: String): String = prefs.getString(key, default) ?: default

    @JvmStatic
    @JvmName("getStringOrNull")
    fun getString(key: String, default: String?): String? = prefs.getString(key, default)

    @JvmStatic
    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)

    @JvmStatic
    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    /** Doubles are kept as the bits of a long, so a stored value reads back exactly. */
    @JvmStatic
    fun getDouble(key: String, default: Double): Double =
        if (prefs.contains(key)) Double.fromBits(prefs.getLong(key, 0L)) else default

    @JvmStatic
    fun putDouble(key: String, value: Double) {
        prefs.edit().putLong(key, value.toRawBits()).apply()
    }

    @JvmStatic
    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}
