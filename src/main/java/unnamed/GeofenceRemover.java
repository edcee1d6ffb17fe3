/*
 * Makes sure the location client is connected before the null check on the geofence removal
 * request runs.
 */
package unnamed;

final class GeofenceRemover extends ApiTask {
    @Override
    public final void removeGeofences(com.google.android.gms.common.api.Api.AnyClient client) {
        ((LocationServiceClient)client).ensureConnected();
        ArgChecks.notNull(null, "removeGeofencingRequest can't be null.");
        throw null;
    }
}
