// Stand-in for the Play services location-listener stub base (receives location updates), used by
// the leftover LocationListenerStub.
package unnamed;

import android.location.Location;
import android.location.LocationListener;

public abstract class LocationListenerStubBase implements LocationListener {
    @Override
    public abstract void onLocationChanged(Location location);
}
