// Stand-in for a Play services ads internal: the remote image of a native ad (INativeAdImage), used
// by the leftovers NativeAdImagesHolder and ParcelableAdStub.
package unnamed;

import android.os.IInterface;

public interface AdImage extends IInterface {
}
