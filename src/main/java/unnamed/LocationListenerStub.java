/*
 * Location listener whose onLocationChanged throws NullPointerException every time, while holding
 * the instance lock.
 */
package unnamed;

import android.location.Location;

final class LocationListenerStub extends LocationListenerStubBase {

    @Override
    public final synchronized void onLocationChanged(Location location) {
        throw null;
    }
}
