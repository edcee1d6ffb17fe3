/*
 * Holds whether access is entitled and an optional end of validity as text.
 */
package unnamed

data class EntitlementResponse(
    val entitled: Boolean,
    val validUntil: String?

)
