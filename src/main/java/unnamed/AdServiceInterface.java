/*
 * Binder interface contract (it extends IInterface) for driving an ad service: registering
 * observers, listeners and callbacks, toggling enablement, volume and mute, starting and stopping,
 * and passing events and identifying strings.
 */
package unnamed;

import android.os.IInterface;

import java.util.List;

public interface AdServiceInterface extends IInterface {
    void addObserver(AdsObserver adsListener);

    float getVolume();

    void reset();

    void removeObserver(AdsCallback adsListener);

    void setTitle(String str);

    void setUserId(String str);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void reportEvent(AdEvent event, String str);

    void setListener(AdsListener adsListener);

    /**
     * Returns a raw List; the element type is not declared.
     */
    List getItems();

    void setCallback(SizeParcelable sizeParcel);

    void stop();

    void notifyEvent(AdEvent event, String str);

    void setVolume(float f);

    void start();

    String getVersion();

    void setToken(String str);

    void setMuted(boolean muted);
}
