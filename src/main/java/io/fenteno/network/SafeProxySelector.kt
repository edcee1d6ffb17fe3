package io.fenteno.network

import io.fenteno.internal.contracts.PortHolder
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * A safe proxy selector that prevents crashes from invalid system proxy settings.
 */
internal class SafeProxySelector(private val delegate: ProxySelector? = ProxySelector.getDefault()) : ProxySelector() {

    override fun select(uri: URI?): List<Proxy> {
        return try {
            // With no system default selector, connections go direct.
            delegate?.select(uri) ?: listOf(Proxy.NO_PROXY)
        } catch (e: IllegalArgumentException) {
            // Invalid proxy configuration - fall back to direct connection
            PortHolder.loggerPort.e("System proxy has invalid configuration (${e.message}), using direct connection")
            // Only IllegalArgumentException falls back here; other exceptions from the delegate
            // propagate.
            listOf(Proxy.NO_PROXY)
        }
    }

    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
        delegate?.connectFailed(uri, sa, ioe)
    }

    companion object {
        /**
         * Wraps the default selector that exists at first access.
         */
        val instance: SafeProxySelector by lazy { SafeProxySelector() }
    }
}
