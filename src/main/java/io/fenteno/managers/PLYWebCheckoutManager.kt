package io.fenteno.managers

import io.fenteno.models.PLYWebCheckoutProvider
import java.util.UUID

/**
 * Web checkouts: each checkout started gets a fresh client reference id that the payment provider
 * sends back with the receipt. Only supported providers get one.
 */
internal class PLYWebCheckoutManager {
    fun getClientReferenceId(provider: PLYWebCheckoutProvider, url: String): String? =
        if (provider.isSupported) UUID.randomUUID().toString() else null
}
