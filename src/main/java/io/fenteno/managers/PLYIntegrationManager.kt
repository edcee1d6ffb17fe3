package io.fenteno.managers

/** Identifiers of third-party integrations, by integration name; cleared when they are refused. */
internal object PLYIntegrationManager {
    val attributes: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
}
