/*
 * Handles incoming binder transactions for a store ad by transaction code, reading from the
 * concrete StoreAdImpl's assets and controller. Each handled code writes the no-exception header
 * first and then the result in a fixed type, matching what the caller's proxy expects to read
 * back. Reads of mutable asset fields lock the assets object, and event bundles lock the
 * controller. Any code not listed returns false, so the caller handles it, for example by falling
 * back to the base dispatch.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import java.util.List;

public abstract class ParcelableAdStub extends BinderStub2 implements StoreAd {

    public ParcelableAdStub(String versionString) {
        super(versionString);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 2: {
                NativeAdController controller = ((StoreAdImpl) this).controller;
                // The controller is returned wrapped in a BinderWrapper, so the caller gets a
                // binder reference rather than the object.
                BinderWrapper fragmentWrapper = new BinderWrapper<>(controller);
                reply.writeNoException();
                ParcelUtil.writeBinder(reply, fragmentWrapper);
                return true;
            }
            case 3: {
                String adHeader = ((StoreAdImpl) this).assets.getHeadline();
                reply.writeNoException();
                reply.writeString(adHeader);
                return true;
            }
            case 4: {
                NativeAdAssets native1 = ((StoreAdImpl) this).assets;
                List images;
                // The lock gives a consistent read of the images field; the list itself is written
                // without holding the lock.
                synchronized (native1) {
                    images = native1.images;
                }
                reply.writeNoException();
                reply.writeList(images);
                return true;
            }
            case 5: {
                String body = ((StoreAdImpl) this).assets.getBody();
                reply.writeNoException();
                reply.writeString(body);
                return true;
            }
            case 6: {
                NativeAdAssets native2 = ((StoreAdImpl) this).assets;
                AdImage logo;
                synchronized (native2) {
                    // The icon is sent as a binder, so the caller makes later image calls through
                    // it.
                    logo = native2.icon;
                }
                reply.writeNoException();
                ParcelUtil.writeBinder(reply, logo);
                return true;
            }
            case 7: {
                String callToAction = ((StoreAdImpl) this).assets.getCallToAction();
                reply.writeNoException();
                reply.writeString(callToAction);
                return true;
            }
            case 8: {
                NativeAdAssets native3 = ((StoreAdImpl) this).assets;
                double starRating;
                synchronized (native3) {
                    // The star rating is read under the assets lock and written as a double.
                    starRating = native3.starRating;
                }
                reply.writeNoException();
                reply.writeDouble(starRating);
                return true;
            }
            case 9: {
                NativeAdAssets native4 = ((StoreAdImpl) this).assets;
                String store;
                synchronized (native4) {
                    // Store and price come from the string asset map by name, under the assets
                    // lock.
                    store = native4.getStringAsset("store");
                }
                reply.writeNoException();
                reply.writeString(store);
                return true;
            }
            case 10: {
                NativeAdAssets native5 = ((StoreAdImpl) this).assets;
                String price;
                synchronized (native5) {
                    price = native5.getStringAsset("price");
                }
                reply.writeNoException();
                reply.writeString(price);
                return true;
            }
            case 11: {
                Bundle extras = ((StoreAdImpl) this).assets.getExtras();
                reply.writeNoException();
                ParcelUtil.writeParcelable(reply, extras);
                return true;
            }
            case 12: {
                ((StoreAdImpl) this).controller.destroy();
                reply.writeNoException();
                return true;
            }
            case 13: {
                NativeAdAssets native6 = ((StoreAdImpl) this).assets;
                VideoControllerBinder videoController = native6.getVideoController();
                reply.writeNoException();
                ParcelUtil.writeBinder(reply, videoController);
                return true;
            }
            case 14: {
                // The bundle is read first, and finishReading ends the parcel before the
                // controller is used.
                Bundle b = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
                ParcelUtil.finishReading(data);
                NativeAdController holder = ((StoreAdImpl) this).controller;
                synchronized (holder) {
                    // The controller lock orders this bundle with other event updates on the same
                    // controller.
                    holder.eventHandler.applyBundle(b);
                }
                reply.writeNoException();
                return true;
            }
            case 15: {
                Bundle bundle1 = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
                ParcelUtil.finishReading(data);
                // The boolean result goes over the parcel as int 1 or 0.
                int handled = ((StoreAdImpl) this).controller.processBundle(bundle1) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(handled);
                return true;
            }
            case 16: {
                Bundle b1 = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
                ParcelUtil.finishReading(data);
                NativeAdController holder = ((StoreAdImpl) this).controller;
                synchronized (holder) {
                    holder.eventHandler.recordBundle(b1);
                }
                reply.writeNoException();
                return true;
            }
            case 17: {
                AttributionInfo images = ((StoreAdImpl) this).assets.getAttributionInfo();
                reply.writeNoException();
                ParcelUtil.writeBinder(reply, images);
                return true;
            }
            case 18: {
                NativeAdAssets native7 = ((StoreAdImpl) this).assets;
                RemoteObjectRef info;
                synchronized (native7) {
                    info = native7.extraInfo;
                }
                reply.writeNoException();
                ParcelUtil.writeBinder(reply, info);
                return true;
            }
            case 19: {
                // Replies with the name passed to the constructor as versionString.
                String adVersionString = ((StoreAdImpl) this).name;
                reply.writeNoException();
                reply.writeString(adVersionString);
                return true;
            }
        }
        // A false return tells the binder layer that this code was not handled here.
        return false;
    }
}
