/*
 * Binder stub registered under the custom-click listener descriptor that forwards clicks to the
 * owner's listener. The remote ad is wrapped once, stored on the adapter, and the same wrapper is
 * reused for later clicks.
 */
package unnamed;

final class OnCustomClickStub extends BinderStubBase {
    public final CustomClickAdapter owner;

    public OnCustomClickStub(CustomClickAdapter owner) {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
        this.owner = owner;
    }

    @Override
    public final void onCustomClick(RemoteCustomTemplateAd customTemplateAd, String clickId) {
        CustomClickAdapter customClickAdapter = this.owner;
        // With no listener the click is dropped and no wrapper is created.
        if (customClickAdapter.listener == null) return;

        CustomTemplateAdWrapper internalListener;
        // Locking the adapter ensures concurrent clicks share one wrapper; the listener itself is
        // called outside the lock.
        synchronized (customClickAdapter) {
            internalListener = customClickAdapter.wrappedAd;
            if (internalListener == null) {
                internalListener = new CustomTemplateAdWrapper(customTemplateAd);
                customClickAdapter.wrappedAd = internalListener;
            }
        }

        customClickAdapter.listener.onCustomClick(internalListener, clickId);
    }
}
