/*
 * Builds a list of image wrappers from an ad's attribution info when constructed. Each
 * binder-backed image becomes an AdImageWrapper, and remote errors are logged rather than thrown.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * native ad images
 */
public final class NativeAdImagesHolder extends NativeAdModel.ChoicesInfo {
    /**
     * Filled only by the constructor, with one AdImageWrapper for each usable image binder.
     */
    public final ArrayList images = new ArrayList();
    public final AttributionInfo source;

    public NativeAdImagesHolder(AttributionInfo source) {
        this.source = source;
        try {
            // A RemoteException from the label call is logged, and construction then goes on to
            // read the images.
            source.getLabel();
        } catch (RemoteException e) {
            AdLog.logException("", e);
        }
        try {
            AdImage innerImage = null;
            ArrayList imageReferences = source.getImages();
            for (Object object : imageReferences) {
                if (object instanceof IBinder) {
                    IBinder asBinder = (IBinder) object;
                    // queryLocalInterface returns the in-process implementation when caller and
                    // image share a process. Otherwise the raw binder is wrapped in an
                    // AdImageProxy that makes remote calls.
                    IInterface aInterface = asBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                    boolean isLocal = aInterface instanceof AdImage;
                    innerImage = (isLocal)
                            ? (AdImage) aInterface
                            : new AdImageProxy(asBinder);
                } else {
                    // object is not a ibinder
                    innerImage = null;
                }

                if (innerImage != null) {
                    images.add(new AdImageWrapper(innerImage));
                }
            }
        } catch (RemoteException e) {
            // A failure from getImages or during the loop keeps the images added before the
            // failure, and the constructor still completes.
            AdLog.logException("", e);

        }
    }
}
