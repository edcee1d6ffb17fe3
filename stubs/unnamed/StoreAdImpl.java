// Stand-in for a Play services ads internal: the native store ad served over a binder (its name,
// controller and assets), used by the leftover ParcelableAdStub.
package unnamed;

public final class StoreAdImpl extends ParcelableAdStub {
    public final String name;
    public final NativeAdController controller;
    public final NativeAdAssets assets;

    public StoreAdImpl(String name, NativeAdController controller, NativeAdAssets assets) {
        super("com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
        this.name = name;
        this.controller = controller;
        this.assets = assets;
    }
}
