/*
 * Adapts a PartnerUpdateHandler to PartnerRegistry.UpdateListener by forwarding each update
 * unchanged.
 */
package unnamed;

final class PartnerBridge implements PartnerRegistry.UpdateListener {
  public final PartnerUpdateHandler delegate;

  public PartnerBridge(PartnerUpdateHandler delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onUpdate(PartnerInfo partnerInfo) {
    delegate.onUpdate(partnerInfo);
  }
}
