package unnamed

import android.os.Build
import com.google.firebase.FirebaseApp
import com.google.firebase.encoders.DataEncoder
import com.google.firebase.encoders.json.JsonDataEncoderBuilder

/**
 * Holds the shared event encoder and builds the application config sent with analytics events.
 */
object AnalyticsConfigFactory {

    // Encoder for the analytics models
    val jsonConfig: DataEncoder = JsonDataEncoderBuilder().apply {
        // Register type encoders with the configuration builder
        registerEncoder(AnalyticsEvent::class.java, EventEncoders.AnalyticsEventEncoder.INSTANCE)
        registerEncoder(AnalyticsEventInfo::class.java, EventEncoders.AnalyticsEventInfoEncoder.INSTANCE)
        registerEncoder(CollectionStatus::class.java, EventEncoders.CollectionStatusEncoder.INSTANCE)
        registerEncoder(ApplicationConfig::class.java, EventEncoders.ApplicationConfigEncoder.INSTANCE)
        registerEncoder(PackageIdentity::class.java, EventEncoders.PackageIdentityEncoder.INSTANCE)
        registerEncoder(ProcessDetails::class.java, EventEncoders.ProcessDetailsEncoder.INSTANCE)
        // Fields whose value is null are left out of the encoded output.
        ignoreNullValues(true)
    }.build() // Build the configuration

    /**
     * Builds the [ApplicationConfig] object using the FirebaseApp instance.
     */
    fun buildAnalyticsConfig(firebaseApp: FirebaseApp): ApplicationConfig {
        val appContext = firebaseApp.applicationContext // Get the application Context

        // 1. Get package name
        val packageName = appContext.packageName

        // 2. Get package info (PackageInfo)
        val packageManager = appContext.packageManager
        // Flags 0 asks only for the basic package fields.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)

        // 3. Get version code (Long or Integer)
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the long code also carries the major version in its upper 32 bits.
            packageInfo.longVersionCode.toString()
        } else {
            // The int field is deprecated from API 28 but is the only version code on older
            // releases.
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toString()
        }

        // 4. Get package version name (String?)
        var packageVersion = packageInfo.versionName
        // versionName is optional in the manifest, so the version code string is used instead.
        if (packageVersion == null) {
            // Fallback to version code if version name is null
            packageVersion = versionCode
        }

        // 5. Get the application id from the Firebase options
        val firebaseSettings = firebaseApp.options.applicationId

        // 6. Construct the package identity
        // Note: Package Name first, then Version Name, then Version Code
        val packageIdentity = PackageIdentity(
            packageName,
            packageVersion,
            versionCode,
            ProcessDetailsProvider.getCurrentProcessDetails(firebaseApp.applicationContext),
            ProcessDetailsProvider.getAppProcessDetails(firebaseApp.applicationContext)
        )

        // 7. Return final config object
        return ApplicationConfig(
            firebaseSettings,
            packageIdentity
        )
    }
}
