// Stand-in for a Play services ads internal: the adapter of a custom click listener (the app's
// listener and the ad wrapper it reuses), used by the leftover OnCustomClickStub.
package unnamed;

public final class CustomClickAdapter {
    public final Listener listener;
    public CustomTemplateAdWrapper wrappedAd;

    public CustomClickAdapter(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCustomClick(CustomTemplateAdWrapper ad, String assetName);
    }
}
