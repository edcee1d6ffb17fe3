// Stand-in for the Play services location call that removes geofences on a connected client, used
// by the leftover GeofenceRemover.
package unnamed;

import com.google.android.gms.common.api.Api;

public abstract class ApiTask {
    public abstract void removeGeofences(Api.AnyClient client);
}
