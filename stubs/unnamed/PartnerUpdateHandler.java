/*
 * Stand-in for the handler the leftover PartnerBridge passes partner updates to.
 */
package unnamed;

public interface PartnerUpdateHandler {
    void onUpdate(PartnerInfo partnerInfo);
}
