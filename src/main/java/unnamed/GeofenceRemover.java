package unnamed;

final class GeofenceRemover extends ApiTask {
    @Override
    public final void removeGeofences(com.google.android.gms.common.api.a.b client) {
        ((LocationServiceClient)client).ensureConnected();
        ArgChecks.notNull(null, "removeGeofencingRequest can't be null.");
        throw null;
    }
}
