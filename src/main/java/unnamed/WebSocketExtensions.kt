/*
 * Holds WebSocket extension parameters as a data class, so equality covers all six fields; each
 * defaults to false or null.
 */
package unnamed

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

/**
 * Extension parameters of a WebSocket connection.
 */
@IgnoreJRERequirement
data class WebSocketExtensions(
    val perMessageDeflate: Boolean = false,
    val clientMaxWindowBits: Int? = null,
    val clientNoContextTakeover: Boolean = false,
    val serverMaxWindowBits: Int? = null,
    val serverNoContextTakeover: Boolean = false,
    val unknownValues: Boolean = false,
) {

  class Builder
}
