/*
 * Stand-in for the partner data passed on by the leftover PartnerBridge.
 */
package unnamed;

public final class PartnerInfo {
}
