/*
 * Stand-in for a library's partner registry; the leftover PartnerBridge implements its update
 * listener.
 */
package unnamed;

public final class PartnerRegistry {
    public interface UpdateListener {
        void onUpdate(PartnerInfo partnerInfo);
    }
}
