package io.fenteno.network

import io.fenteno.managers.PLYManager
import io.fenteno.models.PLYError
import io.fenteno.models.PLYWebCheckoutReceiptBody
import io.fenteno.models.RedemptionErrorBody
import io.fenteno.models.presentation.PLYPresentationRequest
import io.fenteno.network.dto.ConfigurationResponse
import io.fenteno.network.dto.PresentationResponse
import io.fenteno.network.dto.PresentationResponseWrapper
import io.fenteno.network.dto.RedemptionResponse
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The SDK backend's client: the configuration, a presentation, events, promo codes and web
 * checkout receipts. Paths are relative to the base URL the app's manifest sets (see
 * [PLYManager.start]).
 */
internal object PLYApi {

    val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        explicitNulls = false
        isLenient = true
        classDiscriminator = "type"
    }

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .proxySelector(SafeProxySelector.instance)
            .addInterceptor(PLYManager.getAnalyticsInterceptor())
            .addInterceptor(NetworkLimitationInterceptor())
            .addInterceptor(TimeoutInterceptor())
            .build()
    }

    private fun url(path: String): HttpUrl.Builder {
        val base = PLYManager.baseUrl ?: throw PLYError.NotConfigured("No backend URL: the SDK was not started")
        return base.toHttpUrl().newBuilder().addPathSegments(path)
    }

    suspend fun getConfiguration(): ConfigurationResponse =
        call(Request.Builder().url(url("configuration").build()).build(), ConfigurationResponse.serializer())

    /**
     * The presentation for the request's presentation id, else for its placement, else for the
     * event that triggered it (with the campaigns it runs for).
     */
    suspend fun getPresentation(request: PLYPresentationRequest): PresentationResponse {
        val builder = when {
            request.presentationId != null -> url("presentations").addPathSegment(request.presentationId)
            request.placementId != null -> url("presentations/placements").addPathSegment(request.placementId)
            request.eventId != null -> url("presentations/events").addPathSegment(request.eventId)
            else -> throw PLYError.Unknown(IllegalArgumentException("A presentation request needs a placement, presentation or event id"))
        }
        request.contentId?.let { builder.addQueryParameter("content_id", it) }
        if (request.campaignIds.isNotEmpty()) builder.addQueryParameter("campaign_ids", request.campaignIds.joinToString(","))
        val wrapper = call(Request.Builder().url(builder.build()).build(), PresentationResponseWrapper.serializer())
        return wrapper.presentation
            ?: throw PLYError.Unknown(IllegalStateException("The backend sent no presentation for $request"))
    }

    suspend fun sendEvent(body: JsonObject): EventResponse {
        val request = Request.Builder()
            .url(url("events").build())
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        return call(request, EventResponse.serializer())
    }

    /**
     * Redeems a promo code for the user. A code the backend refuses throws
     * [RedemptionRefusedException] with the backend's reason and, when it gives one, the e-mail
     * hint of the account the code belongs to.
     */
    suspend fun redeemCode(code: String): RedemptionResponse {
        val request = Request.Builder()
            .url(url("redemptions").build())
            .post(buildJsonObject { put("code", code) }.toString().toRequestBody("application/json".toMediaType()))
            .build()
        return call(request, RedemptionResponse.serializer()) { status, text ->
            RedemptionRefusedException(status, runCatching { json.decodeFromString(RedemptionErrorBody.serializer(), text) }.getOrNull())
        }
    }

    /**
     * Asks whether the web checkout with [clientReferenceId] was paid, sending what the
     * presentation it started from was. A payment the backend does not know throws [PLYError.Api].
     */
    suspend fun sendWebCheckoutReceipt(clientReferenceId: String, body: PLYWebCheckoutReceiptBody): JsonObject {
        val request = Request.Builder()
            .url(url("web_checkout").addPathSegment(clientReferenceId).addPathSegment("receipt").build())
            .post(json.encodeToString(PLYWebCheckoutReceiptBody.serializer(), body).toRequestBody("application/json".toMediaType()))
            .build()
        return call(request, JsonObject.serializer())
    }

    /** [refused] turns a refusal's status and body into the error thrown; by default a [PLYError.Api]. */
    private suspend fun <T> call(
        request: Request,
        deserializer: DeserializationStrategy<T>,
        refused: ((Int, String) -> Throwable)? = null,
    ): T =
        withContext(Dispatchers.IO) {
            try {
                client.newCall(request).execute().use { response ->
                    val text = response.body.string()
                    if (!response.isSuccessful) {
                        refused?.let { throw it(response.code, text) }
                        val apiError = runCatching { json.decodeFromString(ApiErrorBody.serializer(), text).error }.getOrNull()
                        throw PLYError.Api(response.code, apiError)
                    }
                    json.decodeFromString(deserializer, text)
                }
            } catch (e: IOException) {
                throw PLYError.Network(e)
            } catch (e: SerializationException) {
                throw PLYError.Network(e)
            }
        }
}
