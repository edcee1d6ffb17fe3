// Stand-in for a Play services ads internal: the proxy of a remote native ad image, used by the
// leftover NativeAdImagesHolder.
package unnamed;

import android.os.IBinder;

public final class AdImageProxy extends BinderProxyBase implements AdImage {
    public AdImageProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.INativeAdImage");
    }
}
