// Stand-in for the Play services location client (a client that must be connected before a
// call), used by the leftover GeofenceRemover.
package unnamed;

public class LocationServiceClient extends ApiClientImpl {
}
