package io.fenteno.managers

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import io.fenteno.common.fentenoScope
import io.fenteno.common.toPLYError
import io.fenteno.ext.Fenteno
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.PLYLogger
import io.fenteno.models.PLYError
import io.fenteno.network.PLYApi
import io.fenteno.network.dto.ConfigurationResponse
import io.fenteno.storage.PLYStorage
import io.fenteno.storage.internal.StorageComponents
import io.fenteno.storage.userData.PLYUserDataStorage
import io.fenteno.storage.userSubscriptions.PLYUserSubscriptionsStorage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Interceptor

/**
 * The SDK's state: the app context, the key and user it was started with, the backend's
 * configuration, and the managers that hang off them.
 */
object PLYManager {

    /** The manifest meta-data that holds the SDK backend's base URL. */
    const val BASE_URL_KEY = "io.fenteno.BASE_URL"

    @Volatile
    var safeContext: Context? = null
        private set

    @Volatile
    internal var apiKey: String? = null
        private set

    @Volatile
    internal var baseUrl: String? = null
        private set

    @Volatile
    internal var configuration: ConfigurationResponse = ConfigurationResponse()
        private set

    @Volatile
    private var configured = false
    private val configurationMutex = Mutex()

    internal val storage: PLYStorage by lazy { PLYStorage(requireContext()) }

    val privacyManager: PLYPrivacyManager by lazy { PLYPrivacyManager(PLYUserDataStorage) }

    internal val redemptionManager = PLYRedemptionManager()

    private val webCheckoutManager = PLYWebCheckoutManager()

    fun requireContext(): Context =
        safeContext ?: throw PLYError.NotConfigured("No context: call Fenteno.start first")

    fun isLandscapeMode(): Boolean =
        safeContext?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

    internal fun getWebCheckoutManager(): PLYWebCheckoutManager = webCheckoutManager

    /** Adds the key, the user and the SDK version to every call the SDK makes; the user id only while identified analytics is allowed. */
    fun getAnalyticsInterceptor(): Interceptor = Interceptor { chain ->
        val builder = chain.request().newBuilder()
            .header("X-Sdk-Version", Fenteno.getSdkVersion())
            .header("X-Platform", "android")
        apiKey?.let { builder.header("X-Api-Key", it) }
        safeContext?.let {
            builder.header("X-Anonymous-User-Id", storage.anonymousUserId)
            if (!privacyManager.disallowIdentification()) storage.vendorUserId?.let { id -> builder.header("X-User-Id", id) }
        }
        chain.proceed(builder.build())
    }

    /**
     * Starts the SDK for [apiKey] and [userId], reads the backend's base URL from the manifest,
     * loads what was stored and fetches the configuration. The callback runs on the main thread,
     * with null once configured, or with the error that stopped it.
     */
    internal fun start(
        context: Context,
        apiKey: String,
        userId: String?,
        callback: (PLYError?) -> Unit,
    ) {
        val appContext = context.applicationContext ?: context
        safeContext = appContext
        this.apiKey = apiKey
        baseUrl = readBaseUrl(appContext)
        storage.vendorUserId = userId
        privacyManager.load()
        PLYSessionManager.startSession()
        StorageComponents.sessionStorageProvider = { PLYSessionManager }
        StorageComponents.sharedStorageProvider = { storage }
        fentenoScope.launch {
            PLYUserDataStorage.loadUserData()
            PLYUserSubscriptionsStorage.loadUserSubscriptions()
            val error = fetchConfiguration()
            if (error == null) {
                PLYLogger.i("Configuration successful")
                PLYEventManager.newEvent(PLYEvent.AppStarted())
            } else {
                PLYLogger.e("Configuration failed: ${error.message}", error)
            }
            withContext(Dispatchers.Main) { callback(error) }
        }
    }

    private fun readBaseUrl(context: Context): String? {
        val metaData = runCatching {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        }.getOrNull()
        return metaData?.getString(BASE_URL_KEY)?.let { if (it.endsWith("/")) it else "$it/" }
    }

    internal fun isConfigured(): Boolean = configured

    /** Configures the SDK when it is not yet; false when the configuration could not be had. */
    internal suspend fun configure(): Boolean = configured || fetchConfiguration() == null

    /** Configures the SDK when it is not yet; throws the error that stopped it. */
    internal suspend fun requireConfigured() {
        if (!configured) fetchConfiguration()?.let { throw it }
    }

    private suspend fun fetchConfiguration(): PLYError? = configurationMutex.withLock {
        if (configured) return@withLock null
        if (baseUrl == null) {
            return@withLock PLYError.NotConfigured("The manifest sets no $BASE_URL_KEY")
        }
        try {
            configuration = PLYApi.getConfiguration()
            configured = true
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.toPLYError()
        }
    }
}
